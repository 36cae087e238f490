package com.fr.sfcardio.bb_modules.infoview.extra;

/**
 * The Valdoxan information page (view code 2010). Mail links open the mail app, phone links go to
 * the host's call confirmation, and web links open in the in-app external page (view code 1014).
 */
public class ValdoxanView extends ExtraHtmlPageFragment {

    public ValdoxanView() {
        super("Valdoxan", 145);
    }

    @Override
    protected ValdoxanBehaviour getBehaviour() {
        return ValdoxanBehaviour.getInstance(getActivity());
    }

    /** The in-app external page shows the link's address as its title. */
    @Override
    protected void openWebLink(String url) {
        loadFragment.onLoadFragment(1014, url, url);
    }
}
