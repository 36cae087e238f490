/*
 * Stores the state of the installed app in a private SharedPreferences file through one instance
 * created from the application context. Each getter reads its key with a fixed default (false, 0,
 * "" or -1). Each setter writes one key with apply(), so the value is visible to the next read at
 * once while the disk write happens in the background. The current language is the one exception
 * that is derived: when nothing is stored, it falls back to the default language of the base
 * behavioural file. The installed version is compared with a stored version code to detect
 * updates.
 */
package com.fr.sfcardio.behavior.appbehavior;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.fr.sfcardio.supporting_modules.utils.io.JSONReader;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONObject;

/**
 * Keeps the state of the installed app across starts (language, first open, version, open count,
 * login and user guide flags) in the "app_info" shared preferences.
 */
public class AppInfoManager {

    private static final String PREFERENCES = "app_info";
    private static final String CURRENT_LANGUAGE = "currentLanguage";
    private static final String PREVIOUS_LANGUAGE = "previousLanguage";
    private static final String LANGUAGE_JUST_CHANGED = "languageJustChanged";
    private static final String FIRST_OPEN = "firstOpenStatus";
    private static final String APP_VERSION = "appVersionCode";
    private static final String APP_OPEN_COUNT = "appOpenCount";
    private static final String DOC_CHECK_VERIFIED = "docCheckVerified";
    private static final String STARK_LOGIN_VERIFIED = "isStarkLoginVarified";
    private static final String USER_GUIDE_DISPLAYED = "userGuideHasBeenDisplayed";
    private static final String USER_GUIDE_AFTER_DOC_CHECK = "userGuideAfterDocCheck";
    private static final String DOWNLOAD_OVER_CELLULAR = "downloadOverCellular";
    private static final String SETTINGS_CONFIGURED = "settingsConfiguredFromBehavioural";
    private static final String MODULAR_BUILD_VERSION = "modularBuildVersion";
    private static final String MODULAR_BUILD_UPDATE_NUMBER = "modularBuildUpdateNumber";
    /** Set by the rate popup. */
    private static final String USER_RATED_APP = "hasUserRatedApp";
    private static final String RATE_NO_THANKS = "isRateNoThanks";

    private static AppInfoManager instance;
    private final Context context;
    private final SharedPreferences preferences;

    private AppInfoManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an Activity
        // passed in by the caller.
        this.context = context.getApplicationContext();
        this.preferences = this.context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static AppInfoManager getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is used; the contexts of later calls are ignored.
            instance = new AppInfoManager(context);
        }
        return instance;
    }

    /**
     * The language chosen by the user or, before any choice, the default language of the base
     * behavioural file. Empty when neither is known.
     */
    public String getCurrentLanguage() {
        String language = preferences.getString(CURRENT_LANGUAGE, "");
        // A stored empty string counts the same as no choice.
        if (language.equals("")) {
            // The base object already loaded in Constants is used when present. Otherwise the file
            // is read from disk on every call, into a local variable only.
            JSONObject baseBehavior = Constants.BaseBehavioralFileObject;
            try {
                if (baseBehavior == null) {
                    baseBehavior = JSONReader.readJsonFileToObject(Constants.getBaseBehaviouralFilePath(context));
                }
                // A missing default-language key gives "". Any failure, such as a read error or a
                // null result, is logged and the empty language is returned.
                language = baseBehavior.optString(BaseBehavior.DEFAULT_LANGUAGE);
            } catch (Exception e) {
                LogCatManager.printLog(e);
            }
        }
        return language;
    }

    /** Stores the language; the one it replaces becomes the previous language. */
    public void setCurrentLanguage(String language) {
        // Reading through getCurrentLanguage means the first choice records the base default as
        // the previous language: with default "de", choosing "en" stores "de" as previous.
        String current = getCurrentLanguage();
        SharedPreferences.Editor editor = preferences.edit();
        // Setting the same language again leaves the previous language unchanged.
        if (!current.equals(language)) {
            editor.putString(PREVIOUS_LANGUAGE, current);
        }
        // Both keys go out in a single apply, so the previous and current languages are written
        // together.
        editor.putString(CURRENT_LANGUAGE, language).apply();
    }

    public String getPreviousLanguage() {
        return preferences.getString(PREVIOUS_LANGUAGE, "");
    }

    public boolean isLanguageJustChanged() {
        return preferences.getBoolean(LANGUAGE_JUST_CHANGED, false);
    }

    public void setLanguageJustchanged(boolean changed) {
        preferences.edit().putBoolean(LANGUAGE_JUST_CHANGED, changed).apply();
    }

    /** False until the first start has completed. */
    public boolean getFirstOpenStatus() {
        return preferences.getBoolean(FIRST_OPEN, false);
    }

    public void setFirstOpenStatus(boolean status) {
        preferences.edit().putBoolean(FIRST_OPEN, status).apply();
    }

    private int getInstalledVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogCatManager.printLog(e);
            // 0 stands for an unknown version, which hasAppUpdated then compares like any other
            // code.
            return 0;
        }
    }

    /** True when the installed version differs from the one stored by updateAppVersion. */
    public boolean hasAppUpdated() {
        // On a fresh install nothing is stored, so -1 is compared. This reports true for any
        // installed code other than -1 until updateAppVersion runs.
        return preferences.getInt(APP_VERSION, -1) != getInstalledVersionCode();
    }

    public void updateAppVersion() {
        // Stores the same value that hasAppUpdated compares against, so calling this ends the
        // updated state.
        preferences.edit().putInt(APP_VERSION, getInstalledVersionCode()).apply();
    }

    public int getAppOpenCount() {
        return preferences.getInt(APP_OPEN_COUNT, 0);
    }

    public void setAppOpenCount(int count) {
        preferences.edit().putInt(APP_OPEN_COUNT, count).apply();
    }

    public void incrementAppOpenCount() {
        // Reads and then writes: a stored 4 becomes 5.
        setAppOpenCount(getAppOpenCount() + 1);
    }

    public boolean isDocCheckVerified() {
        return preferences.getBoolean(DOC_CHECK_VERIFIED, false);
    }

    public void setDocCheckVarified(boolean verified) {
        preferences.edit().putBoolean(DOC_CHECK_VERIFIED, verified).apply();
    }

    public boolean isStarkLoginVarified() {
        return preferences.getBoolean(STARK_LOGIN_VERIFIED, false);
    }

    public void setStarkLoginVarified(boolean verified) {
        preferences.edit().putBoolean(STARK_LOGIN_VERIFIED, verified).apply();
    }

    /**
     * True once the user guide has been shown; the start-up shows the guide only while this is
     * false.
     */
    public boolean isThisUserGuideFirstTern() {
        return preferences.getBoolean(USER_GUIDE_DISPLAYED, false);
    }

    public void setUserGuideHasBeenDisplayed(boolean displayed) {
        preferences.edit().putBoolean(USER_GUIDE_DISPLAYED, displayed).apply();
    }

    /** Set after a DocCheck login so that the user guide is shown again on the next start. */
    public boolean isUserGuideDisplayedAfterDocCheck() {
        return preferences.getBoolean(USER_GUIDE_AFTER_DOC_CHECK, false);
    }

    public void serUserGuideAfterDocCheck(boolean value) {
        preferences.edit().putBoolean(USER_GUIDE_AFTER_DOC_CHECK, value).apply();
    }

    public boolean canDownloadOverCellular() {
        return preferences.getBoolean(DOWNLOAD_OVER_CELLULAR, false);
    }

    public void setDownloadOverCellular(boolean allowed) {
        preferences.edit().putBoolean(DOWNLOAD_OVER_CELLULAR, allowed).apply();
    }

    /** True once the first-open defaults of the settings file have been applied. */
    public boolean isSettingsConfiguredFromBehavioural() {
        return preferences.getBoolean(SETTINGS_CONFIGURED, false);
    }

    public void settingsConfiguredFromBehavioural(boolean configured) {
        preferences.edit().putBoolean(SETTINGS_CONFIGURED, configured).apply();
    }

    public void setModularBuildVersion(String version) {
        preferences.edit().putString(MODULAR_BUILD_VERSION, version).apply();
    }

    public void setModularBuildUpdateNumber(int number) {
        preferences.edit().putInt(MODULAR_BUILD_UPDATE_NUMBER, number).apply();
    }

    public boolean hasUserRatedApp() {
        return preferences.getBoolean(USER_RATED_APP, false);
    }

    public void setUserRatedApp(boolean rated) {
        preferences.edit().putBoolean(USER_RATED_APP, rated).apply();
    }

    public boolean isRateNoThanks() {
        return preferences.getBoolean(RATE_NO_THANKS, false);
    }

    public void setRateNoThanks(boolean noThanks) {
        preferences.edit().putBoolean(RATE_NO_THANKS, noThanks).apply();
    }
}
