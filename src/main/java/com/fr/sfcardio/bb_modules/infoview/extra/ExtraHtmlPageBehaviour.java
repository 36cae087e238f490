package com.fr.sfcardio.bb_modules.infoview.extra;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.tablet_view.AppViewType;

import org.json.JSONException;

/**
 * Base of the settings of a page of the extra HTML files (how-to-use, sponsor, Valdoxan): the page's
 * entry of the extra-module behaviour object gives its header and its HTML file. On a tablet the
 * header has no home and back buttons.
 */
public abstract class ExtraHtmlPageBehaviour extends HeaderBehavior {

    private static final String HTML_PAGE_NAME = "htmlPageName";
    private String htmlPageName;

    /**
     * @param entry the page's entry of the extra-module behaviour object, e.g. "HowToUse"
     */
    protected ExtraHtmlPageBehaviour(Context context, String entry) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleExtraObject, entry);
        try {
            htmlPageName = Constants.BehaviouralAppModuleExtraObject.getJSONObject(entry).getString(HTML_PAGE_NAME);
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
        if (AppViewType.getInstance(context).isTabletModeActivated()) {
            removeNavigationHomeBackObjects();
        }
    }

    /**
     * File name of the page in its folder of the extra HTML files (the folder named like the entry),
     * e.g. "valdoxan.html".
     */
    public String getHtmlPageName() {
        return htmlPageName;
    }
}
