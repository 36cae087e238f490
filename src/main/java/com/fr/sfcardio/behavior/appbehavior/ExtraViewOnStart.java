package com.fr.sfcardio.behavior.appbehavior;

/**
 * A view the app opens at start instead of the home view (e.g. 16, the user guide), with its
 * target; turned off once the home view has been shown.
 */
public class ExtraViewOnStart {
    private boolean enable;
    private final Target target;

    public ExtraViewOnStart(boolean enable, Target target) {
        this.enable = enable;
        this.target = target;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public Target getTarget() {
        return target;
    }
}
