package com.fr.sfcardio.bb_modules.infoview.extra;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.tablet_view.AppViewType;

import org.json.JSONException;

/**
 * Cached singleton for the "Valdoxan" entry of the extra-module behaviour object: the header of
 * the Valdoxan page and its in-app external pages, and the page's HTML file.
 */
public class ValdoxanBehaviour extends HeaderBehavior {

    private static final String VALDOXAN = "Valdoxan";
    private static final String HTML_PAGE_NAME = "htmlPageName";
    private static ValdoxanBehaviour instance;
    private String htmlPageName;

    private ValdoxanBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleExtraObject, VALDOXAN);
        try {
            htmlPageName = Constants.BehaviouralAppModuleExtraObject.getJSONObject(VALDOXAN).getString(HTML_PAGE_NAME);
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
        if (AppViewType.getInstance(context).isTabletModeActivated()) {
            removeNavigationHomeBackObjects();
        }
    }

    public static ValdoxanBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new ValdoxanBehaviour(context);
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
     * File name of the page in the "Valdoxan" folder of the extra HTML files, e.g. "valdoxan.html".
     */
    public String getHtmlPageName() {
        return htmlPageName;
    }
}
