package com.fr.sfcardio.extra_modules.sponsor;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.tablet_view.AppViewType;

import org.json.JSONException;

/**
 * Cached singleton for the "Sponsor" entry of the extra-module behaviour object: the header of
 * the sponsor page and its HTML file.
 */
public class SponsorBehavior extends HeaderBehavior {

    private static final String SPONSOR = "Sponsor";
    private static final String HTML_PAGE_NAME = "htmlPageName";
    private static SponsorBehavior instance;
    private String htmlPageName;

    private SponsorBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleExtraObject, SPONSOR);
        try {
            htmlPageName = Constants.BehaviouralAppModuleExtraObject.getJSONObject(SPONSOR)
                    .getString(HTML_PAGE_NAME);
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
        if (AppViewType.getInstance(context).isTabletModeActivated()) {
            removeNavigationHomeBackObjects();
        }
    }

    public static SponsorBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new SponsorBehavior(context);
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
     * File name of the page in the "Sponsor" folder of the extra HTML files.
     */
    public String getHtmlPageName() {
        return htmlPageName;
    }
}
