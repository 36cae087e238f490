package com.fr.sfcardio.bb_modules.infoview.how_to_use;

import com.fr.sfcardio.bb_modules.infoview.extra.ExtraHtmlPageFragment;

/**
 * The how-to-use page (view code 12). Mail links open the mail app, phone links go to the host's call
 * confirmation and web links to the external-link warning (view code 1006).
 */
public class HowToUseFragment extends ExtraHtmlPageFragment {

    public HowToUseFragment() {
        super("HowToUse", 129);
    }

    @Override
    protected HowToUseBehaviour getBehaviour() {
        return HowToUseBehaviour.getInstance(getActivity());
    }
}
