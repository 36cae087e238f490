package com.fr.sfcardio.extra_modules.social_media;

/**
 * One entry of a social media popup: what it shows and the view code it loads when tapped.
 */
public class SocialMediaItem {

    private final int viewId;
    private final String title;
    private final String image;
    private final String message;

    /**
     * @param viewId  the view code loaded when the entry is tapped, e.g. 1006 for a web link
     * @param title   the text of the entry
     * @param image   the icon's file name in the social media images folder, without ".png"
     * @param message the argument handed to the view code, e.g. the link
     */
    public SocialMediaItem(int viewId, String title, String image, String message) {
        this.viewId = viewId;
        this.title = title;
        this.image = image;
        this.message = message;
    }

    public int getViewId() {
        return viewId;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getMessage() {
        return message;
    }
}
