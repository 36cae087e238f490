/*
 * Holds what one popup row needs: a behavior that styles its title text, one that styles the row
 * background, and a Target kept alongside them. PopupAdapter reads only the two behaviors when
 * binding a row.
 */
package com.fr.sfcardio.bb_modules.home.home_screen_pharma;

import com.fr.sfcardio.behavior.appbehavior.Target;
import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;
import com.fr.sfcardio.behavior.viewBehavior.ViewBehavior;

/**
 *PopupItem model
 */
class PopupItem {
    private TextViewBehavior titleBehavior;
    private ViewBehavior bgBehavior;
    /**
     * PopupAdapter does not read this field; callers get it through getTarget.
     */
    private Target target;

    public PopupItem(TextViewBehavior title, ViewBehavior bgBehavior, Target target) {
        this.titleBehavior = title;
        this.bgBehavior = bgBehavior;
        this.target = target;
    }

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public TextViewBehavior getTitleBehavior() {
        return titleBehavior;
    }

    public void setTitleBehavior(TextViewBehavior titleBehavior) {
        this.titleBehavior = titleBehavior;
    }


    public ViewBehavior getBgBehavior() {
        return bgBehavior;
    }

    public void setBgBehavior(ViewBehavior bgBehavior) {
        this.bgBehavior = bgBehavior;
    }
}
