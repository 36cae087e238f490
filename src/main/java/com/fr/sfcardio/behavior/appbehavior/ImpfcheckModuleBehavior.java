package com.fr.sfcardio.behavior.appbehavior;

import android.content.Context;

import org.json.JSONObject;

/**
 * The vaccination check ("Impfcheck") tool page: the "ImpfcheckModule" object of the new
 * requirements modules in the behavioral file.
 * <pre>
 * "ImpfcheckModule": {"title": "Impfcheck", "htmlPage": "impfcheck.html",
 *                     "webservice": "http://host/impfcheck", "isEmail": true,
 *                     "vaccinationResult": "Ergebnis"}
 * </pre>
 * The page is loaded from the Interactives folder; its script asks the web service and shows the
 * answer under the "vaccinationResult" heading.
 */
public class ImpfcheckModuleBehavior {

    private static final String IMPFCHECK_MODULE = "ImpfcheckModule";
    private static final String TITLE = "title";
    private static final String HTML_PAGE = "htmlPage";
    private static final String WEBSERVICE = "webservice";
    private static final String IS_EMAIL = "isEmail";
    private static final String VACCINATION_RESULT = "vaccinationResult";

    private static ImpfcheckModuleBehavior instance;

    private final String title;
    private final String htmlPage;
    private final String webservice;
    private final boolean email;
    private final String vaccinationResult;

    private ImpfcheckModuleBehavior(JSONObject module) {
        title = module.optString(TITLE);
        htmlPage = module.optString(HTML_PAGE);
        webservice = module.optString(WEBSERVICE, null);
        email = module.optBoolean(IS_EMAIL);
        vaccinationResult = module.optString(VACCINATION_RESULT);
    }

    /**
     * @return the shared instance, or null when the app has no Impfcheck module (then the tool
     * cannot be opened)
     */
    public static ImpfcheckModuleBehavior getInstance(Context context) {
        if (instance == null && Constants.NewRequirementsBehaviouralAppModules != null) {
            JSONObject module = Constants.NewRequirementsBehaviouralAppModules.optJSONObject(IMPFCHECK_MODULE);
            if (module != null) {
                instance = new ImpfcheckModuleBehavior(module);
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    public String getTitle() {
        return title;
    }

    public String getHtmlPage() {
        return htmlPage;
    }

    /** Address of the web service the page asks, or null when the page needs none. */
    public String getWebservice() {
        return webservice;
    }

    /** Whether the result can be sent by email. */
    public boolean isEmail() {
        return email;
    }

    /** Heading under which the page shows the web service's answer. */
    public String getVaccinationResult() {
        return vaccinationResult;
    }
}
