package com.fr.sfcardio.behavior.appbehavior;

import com.fr.sfcardio.behavior.viewBehavior.ButtonBehavior;
import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;

/**
 * The configured content of a message dialog: title, message and buttons. Built by
 * {@link MessageDialogBehavior#init}.
 */
public class MessageDialog {

    private final TextViewBehavior title;
    private final TextViewBehavior message;
    private final ButtonBehavior[] buttons;

    MessageDialog(TextViewBehavior title, TextViewBehavior message, ButtonBehavior[] buttons) {
        this.title = title;
        this.message = message;
        this.buttons = buttons;
    }

    public TextViewBehavior getTitle() {
        return title;
    }

    public TextViewBehavior getMessage() {
        return message;
    }

    /**
     * The buttons in their configured order; the callers read index 0 as the negative (or
     * cancel) button and index 1 as the positive one.
     */
    public ButtonBehavior[] getButtons() {
        return buttons;
    }
}
