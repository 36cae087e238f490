package com.fr.sfcardio.bb_modules.infoview.extra;

/**
 * Implemented by the host activity: switches the app's language.
 */
public interface LanguageChangeListener {

    /**
     * @param params params[0] is the language code
     * @return whether the change was made
     */
    boolean onLanguageChange(Object... params);

    /**
     * Called before the switch, while the old language is still set.
     */
    void beforeLanguageChange(Object... params);

    /**
     * Called after the switch.
     */
    void afterLanguageChange(Object... params);

    /**
     * Called when the change failed; params[0] is the message to show.
     */
    void onLanguageChangeError(Object... params);
}
