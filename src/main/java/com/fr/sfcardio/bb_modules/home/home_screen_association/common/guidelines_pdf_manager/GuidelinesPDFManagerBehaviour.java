/*
 * Reads the GuidelinesPDFManager section of the behavioural JSON and keeps the result as one
 * shared object. getInstance builds it on the first call. The constructor reads the enable flag
 * and title. Only when the feature is enabled does it go on to read two web-service descriptions,
 * one for the PDF list and one for the global counter, each a URL plus SOAP action, namespace and
 * method name taken from an android sub-object. It then reads the list-row styling and the share
 * settings. The PDF list adapter and the table-of-contents fragment read these values through the
 * getters, and both use the same instance and its single TextViewBehavior.
 */
package com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;

import org.json.JSONException;
import org.json.JSONObject;

public class GuidelinesPDFManagerBehaviour extends HeaderBehavior {
    private static final String GUIDELINES_PDF_MANAGER = "GuidelinesPDFManager";
    private static final String ENABLE = "enable";
    private static final String WEB_SERVICE_GUIDELINES_PDF = "webServiceForGuidelinesPDF";
    private static final String WEB_SERVICE_FOR_GLOBAL_COUNTER = "webServiceForGlobalCounter";
    private static final String URL = "url";
    private static final String WEB_SERVICE_SOAP_ACTION = "webServiceSoapAction";
    private static final String NAMESPACE = "namespace";
    private static final String AUTHENTICATE_METHOD_NAME = "authenticateMethodName";
    private static final String TEXT_COLOR = "textColor";
    private static final String BG_COLOR = "bgColor";
    private static final String FONT_SIZE = "fontSize";
    private static final String FONT_FAMILY = "fontFamily";
    private static final String DIVIDER_COLOR = "dividerColor";
    private static final String COLOR_CODE = "colorCode";
    /**
     * The shared instance stays null until a constructor call completes without throwing
     * ResourceNotFoundOrCorruptException.
     */
    private static GuidelinesPDFManagerBehaviour instance;
    //for guideline manager
    private String url = "";
    /**
     * Like url, these start as empty strings, so the web-service getters return "" rather than
     * null when the enabled branch never reached their keys.
     */
    private String soapAction = "";
    private String namespace = "";
    private String methodName = "";
    //for global counter
    private String urlForGlobalCounter = "";
    private String soapActionForGlobalCounter = "";
    private String namespaceForGlobalCounter = "";
    private String methodNameForGlobalCounter = "";
    /**
     * This is the first key read, and any later JSONException forces it back to false, so callers
     * can check it before trusting the other fields.
     */
    private boolean enableGuidelinesPDFManager = false;
    /**
     * The title is read before the enable check, so it is set even when the feature is off, as
     * long as its key parses.
     */
    private String tocTitle;
    /**
     * One styling object is shared by every user of the singleton, and the adapter overwrites its
     * text and gravity for each row it binds.
     */
    private TextViewBehavior pdfListBehaviour;
    /**
     * Holds the parsed dividerColor array; the fragment uses only its first entry for the list
     * divider.
     */
    private int[] dividerColor;
    private String colorCode;
    private static final String PDF_LIST_VIEW_BEHAVIOUR = "pdfListView";
    /**
     * These four fields are set only inside the enabled branch, so they stay null when the feature
     * is off or parsing stopped at an earlier key.
     */
    private Boolean pdfOnSubjectArea;
    private Boolean enableShareEmailWithLink;
    private String shareEmailWithLinkMsgBody;
    private String shareEmailSubject;

    public static final String ANDROID = "android";
    public static final String PDF_LIST_VIEW = "pdfListView";
    public static final String TITLE = "title";
    public static final String ENABLE_SUBJECT_AREA_PDF_LEVEL = "enableSubjectAreaPdfLevel";
    public static final String ENABLE_SHARE_EMAIL_WITH_LINK = "enableShareEmailWithLink";
    public static final String SHARE_EMAIL_WITH_LINK_MSG_BODY = "shareEmailWithLinkMsgBody";
    public static final String SHARE_EMAIL_SUBJECT = "shareEmailSubject";

    /**
     * Keys are read in order. A JSONException stops at the first missing or mistyped key and turns
     * the feature off; every field after the key keeps its default. The object is still built.
     */
    private GuidelinesPDFManagerBehaviour(Context context) throws ResourceNotFoundOrCorruptException {// parse JSON elements in this constructor and store in the instance variables of this class
        // HeaderBehavior parses the header part from the same module object and key before the
        // feature-specific keys below are read.
        super(context, Constants.NewRequirementsBehaviouralAppModules, GUIDELINES_PDF_MANAGER);
        try {
            JSONObject guidelinesPDFManager = Constants.NewRequirementsBehaviouralAppModules.getJSONObject(GUIDELINES_PDF_MANAGER);
            // A missing or non-boolean enable key fails here first, which leaves every field at
            // its default and the flag false.
            enableGuidelinesPDFManager = guidelinesPDFManager.getBoolean(ENABLE);
            tocTitle = guidelinesPDFManager.getString(TITLE);

            //get the content if this feature is enabled
            if (enableGuidelinesPDFManager) {
                //pdf list web service
                JSONObject jsonObjectWebService = guidelinesPDFManager.getJSONObject(WEB_SERVICE_GUIDELINES_PDF);
                url = jsonObjectWebService.getString(URL);
                JSONObject jsonObjectAndroid = jsonObjectWebService.getJSONObject(ANDROID);
                soapAction = jsonObjectAndroid.getString(WEB_SERVICE_SOAP_ACTION);
                namespace = jsonObjectAndroid.getString(NAMESPACE);
                methodName = jsonObjectAndroid.getString(AUTHENTICATE_METHOD_NAME);

                // global counter
                JSONObject jsonObjectWebServiceGlobalCounter = guidelinesPDFManager.getJSONObject(WEB_SERVICE_FOR_GLOBAL_COUNTER);
                urlForGlobalCounter = jsonObjectWebServiceGlobalCounter.getString(URL);
                JSONObject jsonObjectAndroidGlobalCounter = jsonObjectWebServiceGlobalCounter.getJSONObject(ANDROID);
                soapActionForGlobalCounter = jsonObjectAndroidGlobalCounter.getString(WEB_SERVICE_SOAP_ACTION);
                namespaceForGlobalCounter = jsonObjectAndroidGlobalCounter.getString(NAMESPACE);
                methodNameForGlobalCounter = jsonObjectAndroidGlobalCounter.getString(AUTHENTICATE_METHOD_NAME);

                //get the behaviour object of PDF list view
                JSONObject pdfListViewObject = guidelinesPDFManager.getJSONObject(PDF_LIST_VIEW);
                // Only the first entry of the textColor array is used as the text colour, while
                // the whole bgColor array is passed on; the font family is set separately after
                // construction.
                pdfListBehaviour = new TextViewBehavior("", getColors(pdfListViewObject.getJSONArray(TEXT_COLOR))[0], pdfListViewObject.getInt(FONT_SIZE),
                        getColors(pdfListViewObject.getJSONArray(BG_COLOR)), -1);
                pdfListBehaviour.setFontFamily(pdfListViewObject.getString(FONT_FAMILY));
                dividerColor = getColors(pdfListViewObject.getJSONArray(DIVIDER_COLOR));
                colorCode = pdfListViewObject.getString(COLOR_CODE);
                // These are read after all the styling keys, so a failure in the styling block
                // leaves them null.
                pdfOnSubjectArea = guidelinesPDFManager.getBoolean(ENABLE_SUBJECT_AREA_PDF_LEVEL);
                enableShareEmailWithLink = guidelinesPDFManager.getBoolean(ENABLE_SHARE_EMAIL_WITH_LINK);
                shareEmailWithLinkMsgBody = guidelinesPDFManager.getString(SHARE_EMAIL_WITH_LINK_MSG_BODY);
                shareEmailSubject = guidelinesPDFManager.getString(SHARE_EMAIL_SUBJECT);
            }
        } catch (JSONException e) {
            // The reset is needed because enable may already have been read as true before a later
            // key failed; without it callers would see the feature on while part of its fields are
            // still empty.
            enableGuidelinesPDFManager = false;
            e.printStackTrace();
        }
    }

    /**
     * Builds the object on the first call and returns the cached object afterwards, ignoring any
     * later context. If construction throws ResourceNotFoundOrCorruptException, the method returns
     * null and the next call tries again.
     */
    public static GuidelinesPDFManagerBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new GuidelinesPDFManagerBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    public String getUrlForGlobalCounter() {
        return urlForGlobalCounter;
    }

    public String getSoapActionForGlobalCounter() {
        return soapActionForGlobalCounter;
    }

    public String getNamespaceForGlobalCounter() {
        return namespaceForGlobalCounter;
    }

    public String getMethodNameForGlobalCounter() {
        return methodNameForGlobalCounter;
    }

    public String getUrl() {
        return url;
    }

    public String getSoapAction() {
        return soapAction;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getMethodName() {
        return methodName;
    }

    public String getTocTitle() {
        return tocTitle;
    }

    public boolean isGuidelinePDFManagerEnabled() {
        return enableGuidelinesPDFManager;
    }

    public TextViewBehavior getPdfListBehaviour() {
        return pdfListBehaviour;
    }

    public int[] getDividerColor() {
        return dividerColor;
    }

    public String getColorCode() {
        return colorCode;
    }

    public boolean isPdfEnableOnSubjectArea() {
        return pdfOnSubjectArea;
    }

    /**
     * The value is boxed, so it is null whenever the enabled branch did not reach its key.
     */
    public Boolean getEnableShareEmailWithLink() {
        return enableShareEmailWithLink;
    }

    public String getShareEmailWithLinkMsgBody() {
        return shareEmailWithLinkMsgBody;
    }

    public String getShareEmailSubject() {
        return shareEmailSubject;
    }
}
