package com.fr.sfcardio.bb_modules.toc;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the settings of the TOC screens whose lists come from a web service (FAQ, FachInfo,
 * Ratgeber): the screen's entry of the app module JSON gives the header, the "webserviceInfo"
 * (link, parameter and the further values the subclass names) and, for a screen with tabs, the
 * "tabsTitle" of its lists.
 */
public abstract class WebserviceTocBehavior extends HeaderBehavior {

    private static final String TABS_TITLE = "tabsTitle";
    private static final String WEBSERVICE_INFO = "webserviceInfo";
    private static final String WEBSERVICE_LINK = "webserviceLink";
    private static final String WEBSERVICE_PARAMETER = "webserviceParameter";

    private final String[] tabsTitle;
    private final String webserviceLink;
    private final String webserviceParameter;
    private final String[] webserviceValues;

    /**
     * @param viewName         the screen's entry of the app module JSON
     * @param withTabs         whether the entry has "tabsTitle"; without, {@link #getTabsTitle()} is null
     * @param webserviceKeys   keys of the further "webserviceInfo" values, read in this order
     * @throws ResourceNotFoundOrCorruptException when a value is missing
     */
    protected WebserviceTocBehavior(Context context, String viewName, boolean withTabs, String... webserviceKeys)
            throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleObject, viewName);
        try {
            JSONObject viewObject = Constants.BehaviouralAppModuleObject.getJSONObject(viewName);
            JSONArray titles = withTabs ? viewObject.getJSONArray(TABS_TITLE) : null;
            tabsTitle = titles == null ? null : new String[titles.length()];
            for (int i = 0; titles != null && i < tabsTitle.length; i++) {
                tabsTitle[i] = titles.getString(i);
            }
            JSONObject webservice = viewObject.getJSONObject(WEBSERVICE_INFO);
            webserviceLink = webservice.getString(WEBSERVICE_LINK);
            webserviceParameter = webservice.getString(WEBSERVICE_PARAMETER);
            webserviceValues = new String[webserviceKeys.length];
            for (int i = 0; i < webserviceValues.length; i++) {
                webserviceValues[i] = webservice.getString(webserviceKeys[i]);
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException();
        }
    }

    /**
     * Value of the index-th of the further "webserviceInfo" keys the subclass named.
     */
    protected String getWebserviceValue(int index) {
        return webserviceValues[index];
    }

    public String[] getTabsTitle() {
        return tabsTitle;
    }

    public String getWebserviceLink() {
        return webserviceLink;
    }

    public String getWebserviceParameter() {
        return webserviceParameter;
    }

    /**
     * Result path of the first list (list type 0) or of the second (any other list type): the
     * first two further "webserviceInfo" values.
     */
    public String getResultPath(int listType) {
        return webserviceValues[listType == 0 ? 0 : 1];
    }
}
