/*
 * Holds the settings for the member information module, read from the WhyToBecomeMemberInfo entry
 * of the shared extra-module configuration. One lazily created instance is kept until reset is
 * called. The constructor hands the configuration to HeaderBehavior, calls
 * removeNavigationHomeBackObjects in tablet mode, and stores the page name that Member later
 * loads.
 */
package com.fr.sfcardio.extra_modules.member;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.tablet_view.AppViewType;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberBehavior extends HeaderBehavior {

    private static final String Member = "WhyToBecomeMemberInfo";
    private static final String HTML_PAGE_NAME = "htmlPageName";
    private static MemberBehavior instance;
    private String htmlFileName;
    private String ExpandCollapseImg;

    public String getExpandCollapseImg() {
        return ExpandCollapseImg;
    }

    public void setExpandCollapseImg(String expandCollapseImg) {
        ExpandCollapseImg = expandCollapseImg;
    }

    private MemberBehavior(Context ctx) throws ResourceNotFoundOrCorruptException {
        super(ctx, Constants.BehaviouralAppModuleExtraObject, Member);
        if (AppViewType.getInstance(ctx).isTabletModeActivated()) {
            removeNavigationHomeBackObjects();
        }
        JSONObject jsonObjectParent = Constants.BehaviouralAppModuleExtraObject;
        try {
            // If the entry is missing, the JSONException is only printed and htmlFileName stays
            // null.
            JSONObject jsonObjectChild = jsonObjectParent.getJSONObject(Member);
            htmlFileName = jsonObjectChild.optString(HTML_PAGE_NAME);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
    }

    public static MemberBehavior getInstance(Context ctx) {
        // The first caller's Context builds the instance, and later calls reuse it until reset
        // clears it.
        if (instance == null) {
            try {
                instance = new MemberBehavior(ctx);
            } catch (ResourceNotFoundOrCorruptException e) {
                // A construction failure is rethrown unchecked, carrying only the original message
                // and not the cause.
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public String getHtmlFileName() {
        // Adds the extension only when it is absent: "join" becomes "join.html", while "join.html"
        // is returned unchanged.
        if (htmlFileName.contains(".html")) {
            return htmlFileName;
        } else {
            return htmlFileName + ".html";
        }
    }

}
