/*
 * Groups a mode key with two distinct integer codes, one for setting and one for normal.
 */
package com.fr.sfcardio.supporting_modules.user_account;

interface UserAccountSettingMode {
    String MODE = "mode";
    int MODE_SETTING = 1;
    int MODE_NORMAL = 2;
}
