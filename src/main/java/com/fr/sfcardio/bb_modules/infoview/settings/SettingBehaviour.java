package com.fr.sfcardio.bb_modules.infoview.settings;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.viewBehavior.SwitchBehavior;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The settings screen and the settings' first-run defaults: the "Settings" object of the app
 * modules.
 * <pre>
 * "Settings": {"title": "Einstellungen", "backUpFolder": "SFCardio",
 *              "contentUpdateSwitch": {"text": "...", "byDefaultOn": true},
 *              "analyticsSwitch": {...}, "networkSelectionSwitch": {...}, "backupSwitch": {...},
 *              "languages": [{"code": "DE", "name": "Deutsch"}]}
 * </pre>
 * Each switch is a text style plus whether it is on at the first start.
 */
public class SettingBehaviour extends HeaderBehavior {

    private static final String SETTINGS = "Settings";
    private static final String BACK_UP_FOLDER = "backUpFolder";
    private static final String CONTENT_UPDATE_SWITCH = "contentUpdateSwitch";
    private static final String ANALYTICS_SWITCH = "analyticsSwitch";
    private static final String NETWORK_SELECTION_SWITCH = "networkSelectionSwitch";
    private static final String BACKUP_SWITCH = "backupSwitch";
    private static final String LANGUAGES = "languages";
    private static final String CODE = "code";
    private static final String NAME = "name";

    private static SettingBehaviour instance;

    private final String backUpFolder;
    private final SettingSwitchBehavior contentUpdateSwitch;
    private final SettingSwitchBehavior analyticsSwitchBehavior;
    private final SettingSwitchBehavior networkSelectionSwitch;
    private final SettingSwitchBehavior backupSwitchBehavior;
    private final ArrayList<String> languageCodes = new ArrayList<>();
    private final ArrayList<String> languageNames = new ArrayList<>();

    /**
     * A settings switch: its label style and whether it is on at the first start.
     */
    public static class SettingSwitchBehavior extends SwitchBehavior {

        private static final String BY_DEFAULT_ON = "byDefaultOn";

        private boolean byDefaultOn;

        public SettingSwitchBehavior(Context context, JSONObject jsonObject) {
            super(context, jsonObject);
            byDefaultOn = jsonObject.optBoolean(BY_DEFAULT_ON);
        }

        public boolean isByDefaultOn() {
            return byDefaultOn;
        }

        public void setByDefaultOn(boolean byDefaultOn) {
            this.byDefaultOn = byDefaultOn;
        }
    }

    private SettingBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleObject, SETTINGS);
        try {
            JSONObject settings = Constants.BehaviouralAppModuleObject.getJSONObject(SETTINGS);
            backUpFolder = settings.getString(BACK_UP_FOLDER);
            contentUpdateSwitch = new SettingSwitchBehavior(context, settings.getJSONObject(CONTENT_UPDATE_SWITCH));
            analyticsSwitchBehavior = new SettingSwitchBehavior(context, settings.getJSONObject(ANALYTICS_SWITCH));
            networkSelectionSwitch = new SettingSwitchBehavior(context, settings.getJSONObject(NETWORK_SELECTION_SWITCH));
            backupSwitchBehavior = new SettingSwitchBehavior(context, settings.getJSONObject(BACKUP_SWITCH));
            JSONArray languages = settings.optJSONArray(LANGUAGES);
            if (languages != null) {
                for (int i = 0; i < languages.length(); i++) {
                    languageCodes.add(languages.getJSONObject(i).getString(CODE));
                    languageNames.add(languages.getJSONObject(i).getString(NAME));
                }
            }
        } catch (JSONException e) {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Lazily creates the shared instance. A missing or broken "Settings" object is rethrown
     * unchecked.
     */
    public static SettingBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new SettingBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    /** Name of the backup folder on the external storage (without the leading dot). */
    public String getBackUpFolder() {
        return backUpFolder;
    }

    /** Automatic content update. */
    public SettingSwitchBehavior getContentUpdateSwitch() {
        return contentUpdateSwitch;
    }

    public SettingSwitchBehavior getAnalyticsSwitchBehavior() {
        return analyticsSwitchBehavior;
    }

    /** Downloads over the cellular network. */
    public SettingSwitchBehavior getNetworkSelectionSwitch() {
        return networkSelectionSwitch;
    }

    /** Automatic backup of the databases to the external storage. */
    public SettingSwitchBehavior getBackupSwitchBehavior() {
        return backupSwitchBehavior;
    }

    /** Codes of the languages the user may choose, e.g. "DE". */
    public ArrayList<String> getLanguageCodes() {
        return languageCodes;
    }

    /** Names of the languages, at the positions of their codes. */
    public ArrayList<String> getLanguageNames() {
        return languageNames;
    }
}
