package com.fr.sfcardio.behavior.appbehavior;

/**
 * An image shown on a screen that opens a target when clicked (e.g. the background image at the
 * bottom of a screen).
 */
public class CustomViewBehavior {

    private final boolean enable;
    private final String imageName;
    private final int target;
    private final String extra;

    public CustomViewBehavior(boolean enable, String imageName, int target, String extra) {
        this.enable = enable;
        this.imageName = imageName;
        this.target = target;
        this.extra = extra;
    }

    public boolean isEnable() {
        return enable;
    }

    /** File name in the common images folder. */
    public String getImageName() {
        return imageName;
    }

    /** View code to load on click. */
    public int getTarget() {
        return target;
    }

    public String getExtra() {
        return extra;
    }
}
