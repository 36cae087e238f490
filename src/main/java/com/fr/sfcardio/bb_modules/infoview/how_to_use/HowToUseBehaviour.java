package com.fr.sfcardio.bb_modules.infoview.how_to_use;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.tablet_view.AppViewType;

import org.json.JSONException;

/**
 * Cached singleton for the "HowToUse" entry of the extra-module behaviour object: the header of
 * the how-to-use page and its HTML file.
 */
public class HowToUseBehaviour extends HeaderBehavior {

    private static final String HOW_TO_USE = "HowToUse";
    private static final String HTML_PAGE_NAME = "htmlPageName";
    private static HowToUseBehaviour instance;
    private String htmlPageName;

    private HowToUseBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleExtraObject, HOW_TO_USE);
        try {
            htmlPageName = Constants.BehaviouralAppModuleExtraObject.getJSONObject(HOW_TO_USE)
                    .getString(HTML_PAGE_NAME);
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
        if (AppViewType.getInstance(context).isTabletModeActivated()) {
            removeNavigationHomeBackObjects();
        }
    }

    public static HowToUseBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new HowToUseBehaviour(context);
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
     * File name of the page in the "HowToUse" folder of the extra HTML files.
     */
    public String getHtmlPageName() {
        return htmlPageName;
    }
}
