package com.fr.sfcardio.guidelines;

/**
 * Implemented by the host activity: told when the app's screen (its bottom tab bar) starts
 * again.
 */
public interface AppResumeListener {
    void onAppResume();
}
