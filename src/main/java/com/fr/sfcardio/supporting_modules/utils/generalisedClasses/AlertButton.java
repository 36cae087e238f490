package com.fr.sfcardio.supporting_modules.utils.generalisedClasses;

/**
 * A configured button of an alert: its text and the view code it opens.
 */
public class AlertButton {

    private final String text;
    private final int onClick;

    /**
     * @param onClick the view code the button opens, -1 for none
     */
    public AlertButton(String text, int onClick) {
        this.text = text;
        this.onClick = onClick;
    }

    public String getText() {
        return text;
    }

    public int getOnClick() {
        return onClick;
    }
}
