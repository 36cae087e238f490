package com.fr.sfcardio.supporting_modules.modules;

/**
 * Implemented by the host activity: loads the screen (or runs the action) that the given
 * view code stands for.
 */
public interface OnLoadFragment {

    /**
     * @param whatToLoad the view code, as handled by the activity's loadView
     * @param optData    the data the view code needs, if any
     */
    void onLoadFragment(int whatToLoad, Object... optData);
}
