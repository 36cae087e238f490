/*
 * Reads the "BBApps" entry of Constants.BehaviouralAppModuleExtraObject into three parallel lists:
 * group titles, app titles per group, and package names per group. The result is cached in a
 * static instance, which getInstance fills on its first call and reset() clears. For each group
 * the constructor reads its title and its "apps" array, and for each app it reads both a title and
 * a package name. Any JSONException is logged and rethrown as ResourceNotFoundOrCorruptException,
 * which getInstance wraps in a RuntimeException.
 */
package com.fr.sfcardio.bb_modules.infoview.bbtools;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.tablet_view.AppViewType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Cached singleton for the "BBApps" entry of the extra-module behaviour object: the publisher's
 * other apps, in groups. The three lists are parallel: index i of each describes group i.
 */
public class BBAppsBehaviour extends HeaderBehavior {

    private static final String BB_APPS = "BBApps";
    private static final String GROUPS = "groups";
    private static final String TITLE = "title";
    private static final String APPS = "apps";
    private static final String PACKAGE_NAME = "packageName";
    /**
     * Null until the first successful getInstance, and null again after reset().
     */
    private static BBAppsBehaviour instance;
    /**
     * The getters return these list objects themselves, so any change a caller makes shows up for
     * every later caller of the singleton.
     */
    private final ArrayList<String> groupTitles = new ArrayList<>();
    private final ArrayList<ArrayList<String>> appTitles = new ArrayList<>();
    private final ArrayList<ArrayList<String>> appPackageNames = new ArrayList<>();

    private BBAppsBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleExtraObject, BB_APPS);
        try {
            // getJSONObject and getJSONArray throw JSONException when the entry or its "groups"
            // array is missing, so such a config yields no instance at all.
            JSONArray groups = Constants.BehaviouralAppModuleExtraObject.getJSONObject(BB_APPS).getJSONArray(GROUPS);
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = groups.getJSONObject(i);
                groupTitles.add(group.getString(TITLE));
                ArrayList<String> titles = new ArrayList<>();
                ArrayList<String> packageNames = new ArrayList<>();
                JSONArray apps = group.getJSONArray(APPS);
                for (int j = 0; j < apps.length(); j++) {
                    // A missing title or packageName on any app aborts the whole parse, so a
                    // half-filled instance is never stored.
                    titles.add(apps.getJSONObject(j).getString(TITLE));
                    packageNames.add(apps.getJSONObject(j).getString(PACKAGE_NAME));
                }
                // Both per-group lists are added together with the group title, so index i in all
                // three lists always refers to the same group.
                appTitles.add(titles);
                appPackageNames.add(packageNames);
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
        // Runs only after the JSON parsed, so a failed parse leaves the header untouched.
        if (AppViewType.getInstance(context).isTabletModeActivated()) {
            removeNavigationHomeBackObjects();
        }
    }

    public static BBAppsBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new BBAppsBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                // instance stays null after a failure, so every later call parses again and throws
                // again until the config is valid.
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    /**
     * The next getInstance builds a new instance, which reads the extra-module object again.
     */
    public static void reset() {
        instance = null;
    }

    public ArrayList<String> getGroupTitles() {
        return groupTitles;
    }

    /**
     * The titles of the apps, one list per group.
     */
    public ArrayList<ArrayList<String>> getAppTitles() {
        return appTitles;
    }

    /**
     * The package names of the apps, one list per group, parallel to getAppTitles().
     */
    public ArrayList<ArrayList<String>> getAppPackageNames() {
        return appPackageNames;
    }
}
