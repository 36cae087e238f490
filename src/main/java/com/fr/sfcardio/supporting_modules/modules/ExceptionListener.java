package com.fr.sfcardio.supporting_modules.modules;

/**
 * Implemented by the host activity to receive the exceptions a screen cannot handle itself.
 */
public interface ExceptionListener {

    /**
     * @param e          the exception
     * @param error_code what the host should do with it: 100 logs it, 102 also closes the activity
     */
    void onException(Exception e, int error_code);
}
