package com.fr.sfcardio.bb_modules.content.content_view;

/**
 * Implemented by the host activity: goes to the home screen.
 */
public interface OnHomeClickListener {

    /**
     * @param requestFrom the screen the request comes from
     * @param objects     extra data of that screen
     */
    void onHomeClickListener(int requestFrom, Object... objects);
}
