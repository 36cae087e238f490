package com.fr.sfcardio.behavior.appbehavior;

import android.content.Context;

import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding the "TocView" settings of the app module JSON: the header of the table of
 * contents screen, which lists it offers and whether a guideline's splash is shown before its
 * TOC.
 */
public class TocViewBehaviour extends HeaderBehavior {

    private static final String TOC_VIEW = "TocView";
    private static final String SHOW_SPLASH_BEFORE_TOC = "showSplashBeforeTOC";
    private static final String SHOW_GUIDELINE_TOC = "showGuidelineTOC";
    private static final String SHOW_SUBJECT_AREA_TOC = "showSubjectAreaTOC";

    private static TocViewBehaviour instance;
    private boolean showSplashBeforeTOC;
    private boolean showGuidelineTOC;
    private boolean showSubjectAreaTOC;

    /**
     * The three flags are required keys; a missing key or wrong type becomes
     * ResourceNotFoundOrCorruptException.
     */
    private TocViewBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleObject, TOC_VIEW);
        try {
            JSONObject tocObject = Constants.BehaviouralAppModuleObject.getJSONObject(TOC_VIEW);
            showSplashBeforeTOC = tocObject.getBoolean(SHOW_SPLASH_BEFORE_TOC);
            showGuidelineTOC = tocObject.getBoolean(SHOW_GUIDELINE_TOC);
            showSubjectAreaTOC = tocObject.getBoolean(SHOW_SUBJECT_AREA_TOC);
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException();
        }
    }

    /**
     * Built once from the first context; a missing or corrupt "TocView" entry throws a
     * RuntimeException.
     */
    public static TocViewBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new TocViewBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                LogCatManager.printLog(e);
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * The next getInstance() reads the JSON again.
     */
    public static void reset() {
        instance = null;
    }

    public boolean isShowSplashBeforeTOC() {
        return showSplashBeforeTOC;
    }

    public boolean isShowGuidelineTOC() {
        return showGuidelineTOC;
    }

    public boolean isShowSubjectAreaTOC() {
        return showSubjectAreaTOC;
    }
}
