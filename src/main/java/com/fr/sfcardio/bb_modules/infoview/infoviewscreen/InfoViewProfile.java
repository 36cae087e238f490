package com.fr.sfcardio.bb_modules.infoview.infoviewscreen;

/**
 * One icon of the info view grid, as read from the "infoViewGrid" array of the InfoView
 * configuration.
 */
public class InfoViewProfile {

    private final int id;
    private final String image;
    private final String extra;
    private final String googleLogTitle;

    /**
     * @param id             the view code loaded when the icon is tapped
     * @param image          the icon's file name in the common images folder, without ".png"
     * @param extra          the argument handed to the view code, "" for none
     * @param googleLogTitle the name the tap is logged under, "" for none
     */
    public InfoViewProfile(int id, String image, String extra, String googleLogTitle) {
        this.id = id;
        this.image = image;
        this.extra = extra;
        this.googleLogTitle = googleLogTitle;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getExtra() {
        return extra;
    }

    public String getGoogleLogTitle() {
        return googleLogTitle;
    }
}
