package com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding the "LandingPage" section of the behavioural configuration: the landing page
 * grid of a guideline (its page size) and whether the home tab leads back to the landing page of
 * the guideline last opened.
 */
public class LandingPageBehavior extends HeaderBehavior {

    private static final String LANDING_PAGE = "LandingPage";
    private static final String HOME_NAVIGATION_THROUGH_LANDING = "homeNavigationThroughLanding";
    private static final String ITEMS_IN_PAGE = "itemsInPage";

    private static LandingPageBehavior instance;

    private boolean homeNavigationThroughLanding;
    private int itemsInPage;

    private LandingPageBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleObject, LANDING_PAGE);
        try {
            JSONObject landingPage = Constants.BehaviouralAppModuleObject.getJSONObject(LANDING_PAGE);
            homeNavigationThroughLanding = landingPage.optBoolean(HOME_NAVIGATION_THROUGH_LANDING);
            itemsInPage = landingPage.getInt(ITEMS_IN_PAGE);
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * A failed parse leaves instance null, so the next call parses again. The checked exception
     * becomes unchecked here.
     */
    public static LandingPageBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new LandingPageBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    public boolean isHomeNavigationThroughLanding() {
        return homeNavigationThroughLanding;
    }

    /**
     * Number of icons on one page of a landing page or folder grid.
     */
    public int getItemsInPage() {
        return itemsInPage;
    }
}
