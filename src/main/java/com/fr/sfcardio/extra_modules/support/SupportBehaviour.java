package com.fr.sfcardio.extra_modules.support;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.tablet_view.AppViewType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Behavior class for {@link SupportFragment} initialization. Methods of this class
 * return/set attributes for {@link SupportFragment} rendering
 */

public class SupportBehaviour extends HeaderBehavior {
    private static SupportBehaviour instance;
    private static final String SUPPORT_CONTROLLER = "SupportViewController";
    private static final String HTML_PAGE_NAME = "htmlPageName";
    private static final String SHOW_FEEDBACK_TEXT = "showFeedBackTextOnSupport";
    private String htmlFileName;
    private boolean showFeedBackTextOnSupport;

    /**
     * Init the common behavior and then sets the specific properties defined for
     * {@link SupportFragment}
     *
     * @throws ResourceNotFoundOrCorruptException If either the initialization fails and no values could be found
     */
    private SupportBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        // The common header attributes are read from the same SupportViewController entry before
        // the support-specific keys below.
        super(context, Constants.BehaviouralAppModuleExtraObject,
                SUPPORT_CONTROLLER);
        // In tablet mode the home and back navigation objects are dropped from the header.
        if (AppViewType.getInstance(context).isTabletModeActivated()) {
            removeNavigationHomeBackObjects();
        }
        JSONObject definition = Constants.BehaviouralAppModuleExtraObject;
        try {
            JSONObject controllerDefinition = definition.getJSONObject(SUPPORT_CONTROLLER);
            // optString gives an empty string rather than null when the key is absent, and
            // optBoolean gives false.
            htmlFileName = controllerDefinition.optString(HTML_PAGE_NAME);
            showFeedBackTextOnSupport = controllerDefinition.optBoolean(SHOW_FEEDBACK_TEXT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lazily built once and shared. A construction failure is rethrown unchecked, so callers get a
     * RuntimeException instead of null.
     */
    public static SupportBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new SupportBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    /**
     * sets the instance of {@link SupportBehaviour} to null to force
     * re-initialization.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Get the extraHtml file name corresponding to the fragment.
     *
     * @return the htmlPageName
     */
    public String getHtmlFileName() {
        // A check with contains, not endsWith: "faq" becomes "faq.html", while "faq.html" and
        // "faq.html.bak" are returned unchanged.
        if (htmlFileName.contains(".html")) {
            return htmlFileName;
        }
        return htmlFileName + ".html";
    }

    /**
     * getter for showFeedBackTextOnSupport flag. If the flag value is true, the feedback fragment
     * is replaced when user clicks on link in the support view.
     *
     * @return true if flag is set else false
     */
    public boolean isShowFeedBackTextOnSupport() {
        return showFeedBackTextOnSupport;
    }
}
