package com.fr.sfcardio.extra_modules.sponsor;

import com.fr.sfcardio.bb_modules.infoview.extra.ExtraHtmlPageFragment;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;

/**
 * The sponsor page (view code 21). Mail links open the mail app, phone links go to the host's call
 * confirmation and web links to the external-link warning (view code 1006).
 */
public class SponsorFragment extends ExtraHtmlPageFragment {

    public SponsorFragment() {
        super("Sponsor", 144);
    }

    @Override
    protected HeaderBehavior getBehaviour() {
        return SponsorBehavior.getInstance(getActivity());
    }

    @Override
    protected String getHtmlPageName() {
        return SponsorBehavior.getInstance(getActivity()).getHtmlPageName();
    }
}
