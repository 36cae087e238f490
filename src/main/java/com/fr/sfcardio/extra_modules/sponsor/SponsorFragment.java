package com.fr.sfcardio.extra_modules.sponsor;

import com.fr.sfcardio.bb_modules.infoview.extra.ExtraHtmlPageFragment;

/**
 * The sponsor page (view code 21). Mail links open the mail app, phone links go to the host's call
 * confirmation and web links to the external-link warning (view code 1006).
 */
public class SponsorFragment extends ExtraHtmlPageFragment {

    public SponsorFragment() {
        super("Sponsor", 144);
    }

    @Override
    protected SponsorBehavior getBehaviour() {
        return SponsorBehavior.getInstance(getActivity());
    }
}
