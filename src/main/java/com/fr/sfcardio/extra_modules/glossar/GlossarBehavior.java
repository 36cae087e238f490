/*
 * Caches one object, read from the "Glossary" entry of the shared extra-module JSON, that tells
 * GlossarFragment which HTML page to load and whether to show the letter index list. getInstance
 * creates it on first use, and reset clears it so the next call rereads the JSON. In tablet mode
 * the constructor removes the inherited home and back navigation objects.
 */
package com.fr.sfcardio.extra_modules.glossar;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.tablet_view.AppViewType;

import org.json.JSONException;
import org.json.JSONObject;

public class GlossarBehavior extends HeaderBehavior {
    private static final String GLOSSSAR = "Glossary";
    public static final String TITLE = "title";
    private static final String HTML_PAGE_NAME = "htmlPageName";
    private static final String SHOW_GLOSSAR_LIST = "showGLossarList";
    private static GlossarBehavior instance;
    private boolean showGLossarList;
    private String htmlPageName;
    private String ExpandCollapseImg;

    private GlossarBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleExtraObject, GLOSSSAR);
        try {
            JSONObject behaviours = Constants.BehaviouralAppModuleExtraObject.getJSONObject(GLOSSSAR);
            // optString and optBoolean return defaults instead of throwing, so a missing key does
            // not stop construction; without the flag, showGLossarList is false and the index list
            // is not set up.
            htmlPageName = behaviours.optString(HTML_PAGE_NAME);
            showGLossarList = behaviours.optBoolean(SHOW_GLOSSAR_LIST);
            if (AppViewType.getInstance(context).isTabletModeActivated()) {
                this.removeNavigationHomeBackObjects();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public static GlossarBehavior getInstance(final Context context) {
        if (GlossarBehavior.instance == null) {
            try {
                GlossarBehavior.instance = new GlossarBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                // Converts the checked exception to an unchecked one and keeps its message.
                throw new RuntimeException(e.getMessage());
            }
        }
        return GlossarBehavior.instance;
    }

    public static void reset() {
        GlossarBehavior.instance = null;
    }

    public String getHtmlPageName() {
        // "glossar" becomes "glossar.html"; "glossar.html" is returned unchanged.
        if (htmlPageName.contains(".html")) {
            return htmlPageName;
        }
        return htmlPageName + ".html";
    }

    public boolean getShowGLossarList() {
        return showGLossarList;
    }

}
