package com.fr.sfcardio.bb_modules.infoview.jumping;

import android.util.SparseArray;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cached singleton for the "CrossApp" entry of the extra-module behaviour object: the other apps
 * the app can jump to, each under a numeric id.
 */
public class CrossAppBehaviour {

    private static final String CROSS_APP = "CrossApp";
    private static final String APPS = "apps";
    private static final String ID = "id";
    private static final String PACKAGE_NAME = "packageName";
    private static CrossAppBehaviour instance;
    private final SparseArray<String> packageNames = new SparseArray<>();

    private CrossAppBehaviour() throws ResourceNotFoundOrCorruptException {
        try {
            JSONArray apps = Constants.BehaviouralAppModuleExtraObject.getJSONObject(CROSS_APP).getJSONArray(APPS);
            for (int i = 0; i < apps.length(); i++) {
                JSONObject app = apps.getJSONObject(i);
                packageNames.put(app.getInt(ID), app.getString(PACKAGE_NAME));
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    public static CrossAppBehaviour getInstance() {
        if (instance == null) {
            try {
                instance = new CrossAppBehaviour();
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    /**
     * The package name of the app with the given id, or null when no app has that id.
     */
    public String getPackageName(int appId) {
        return packageNames.get(appId);
    }
}
