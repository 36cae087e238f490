package com.fr.sfcardio.supporting_modules.animations.fragments;

/**
 * Implemented by the host activity to hear when the shown screen has changed.
 */
public interface FragmentChange {
    void onFragmentChange();
}
