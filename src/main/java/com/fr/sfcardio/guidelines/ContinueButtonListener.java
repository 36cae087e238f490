package com.fr.sfcardio.guidelines;

/**
 * Implemented by the host activity: the start-up goes on after the splash, the unpacking of the
 * content or the language choice.
 */
public interface ContinueButtonListener {
    void onContinueButtonListener(Object... params);
}
