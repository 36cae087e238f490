/*
 * Lazily builds one shared behavior object for the settings view, configured from the user-account
 * behavioral file under the "settingView" key, and returns that same object on every later call.
 */
package com.fr.sfcardio.supporting_modules.user_account;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

public class UserAccountSettingBehavior extends UserAccountBaseBehavior {

    private static final String SETTING_VIEW = "settingView";

    private static UserAccountSettingBehavior instance = null;

    private UserAccountSettingBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, UserAccountBehavioralFile.getInstance(context), SETTING_VIEW);
    }

    public static UserAccountSettingBehavior getInstance(Context context) {

        if (instance == null) {

            try {
                instance = new UserAccountSettingBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                LogCatManager.printLog(e);
                // The resource error is only logged above; the unchecked exception thrown here
                // carries no message or cause of its own.
                throw new RuntimeException();
            }

        }

        return instance;

    }
}
