package com.fr.sfcardio.behavior.appbehavior;

import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The language independent base behaviour (BaseBehavioralFile.json):
 * <pre>
 * {"isPaidApp": true, "isMultilingual": false, "loadSplashScreen": true, "defaultLanguage": "DE",
 *  "languages": [{"code": "DE", "packageLink": "http://...", "languageDialog": {message dialog}}]}
 * </pre>
 */
public class BaseBehavior {

    static final String DEFAULT_LANGUAGE = "defaultLanguage";
    private static final String IS_PAID_APP = "isPaidApp";
    private static final String IS_MULTILINGUAL = "isMultilingual";
    private static final String LOAD_SPLASH_SCREEN = "loadSplashScreen";
    private static final String LANGUAGES = "languages";
    private static final String CODE = "code";
    private static final String PACKAGE_LINK = "packageLink";
    private static final String LANGUAGE_DIALOG = "languageDialog";

    private static BaseBehavior instance;

    private final boolean paidApp;
    private final boolean multilingual;
    private final boolean loadSplashScreen;
    private final String defaultLanguage;
    private final JSONArray languages;

    private BaseBehavior() throws ResourceNotFoundOrCorruptException {
        try {
            JSONObject base = Constants.BaseBehavioralFileObject;
            paidApp = base.getBoolean(IS_PAID_APP);
            multilingual = base.getBoolean(IS_MULTILINGUAL);
            loadSplashScreen = base.getBoolean(LOAD_SPLASH_SCREEN);
            defaultLanguage = base.getString(DEFAULT_LANGUAGE);
            languages = base.getJSONArray(LANGUAGES);
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Read from the base behavioural object that Constants.initInitialData loaded; a missing or
     * corrupt file throws RuntimeException and is tried again on the next call.
     */
    public static BaseBehavior getInstance() {
        if (instance == null) {
            try {
                instance = new BaseBehavior();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    /** A paid app runs the licence check before it starts. */
    public boolean isPaidApp() {
        return paidApp;
    }

    public boolean isMultilingual() {
        return multilingual;
    }

    /** True when the splash screen continues the start; false starts at once. */
    public boolean isLoadSplashScreen() {
        return loadSplashScreen;
    }

    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    /** The entry of the language, compared without case ("de" finds "DE"), or null. */
    private JSONObject findLanguage(String languageCode) {
        for (int i = 0; i < languages.length(); i++) {
            JSONObject language = languages.optJSONObject(i);
            if (language != null && language.optString(CODE).equalsIgnoreCase(languageCode)) {
                return language;
            }
        }
        return null;
    }

    public boolean isLanguageAvailable(String languageCode) {
        return findLanguage(languageCode) != null;
    }

    /** Download link of the language's content package, or null for an unknown language. */
    public String getPackageLinkFromLanguageCode(String languageCode) {
        JSONObject language = findLanguage(languageCode);
        return language == null ? null : language.optString(PACKAGE_LINK);
    }

    /**
     * The language-choice dialog in that language, or null for an unknown language.
     *
     * @throws ResourceNotFoundOrCorruptException when the language's dialog is missing or broken
     */
    public MessageDialog getLanguageDialogBehaviorFromLanguageCode(String languageCode) throws ResourceNotFoundOrCorruptException {
        JSONObject language = findLanguage(languageCode);
        if (language == null) {
            return null;
        }
        try {
            return MessageDialogBehavior.init(Constants.getApplicationContext(), language.getJSONObject(LANGUAGE_DIALOG));
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }
}
