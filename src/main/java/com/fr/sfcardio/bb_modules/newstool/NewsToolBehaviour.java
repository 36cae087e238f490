/*
 * Reads the news tool's masterView settings once from the app-wide behaviour JSON and hands them
 * out through a lazily built shared instance. The constructor walks tabsConfig.tabs and fills
 * parallel lists, so index i of the title, id, webservice, date-localisation and date-format lists
 * always describes the same tab. Each tab's webservices block is packed into an immutable
 * NewsWebservices value. A required key that is missing or of the wrong type raises JSONException,
 * which leaves the constructor as ResourceNotFoundOrCorruptException and leaves getInstance as
 * RuntimeException. reset drops the cached instance so the next getInstance parses the
 * configuration again.
 */
package com.fr.sfcardio.bb_modules.newstool;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.viewBehavior.ButtonBehavior;
import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsToolBehaviour extends HeaderBehavior {

    /**
     * Keys read from the masterView JSON and its tab objects; lookups through get* make a key
     * required, while opt* lookups fall back to false, 0, an empty string or null.
     */
    private static final String TABS_CONFIG = "tabsConfig";
    private static final String TOOL_BAR = "toolBar";
    private static final String ENABLE_TABS = "enableTabs";
    private static final String TABS = "tabs";
    private static final String WEBSERVICES = "webservices";
    private static final String COUNTER_CHECK_WEB_SERVICE = "counterCheckWebService";
    private static final String COUNTER_CHECK_RESPONSE_TYPE = "counterCheckResponseType";
    private static final String ENCRYPTED_DATA = "encryptedData";
    private static final String NEWS_URL = "newsURL";
    private static final String URL = "url";
    private static final String MASTER_VIEW = "masterView";
    private static final String IS_LIST_ORDER_DECREMENT = "isListOrderDecrement";
    private static final String SOAP_ACTION = "soapAction";
    private static final String XML_FILE = "xmlFile";
    private static final String JSON_FILE = "jsonFile";
    private static final String TOC_LIST_ITEM = "tocListItem";
    private static final String NEXT_ARROW_IMG = "nextArrowImg";
    private static final String REFRESH_IMAGE_NAME = "refreshImageName";
    private static final String DO_DATE_LOCALISATION = "doDateLocalisation";
    private static final String FORMAT = "format";
    private static final String LOAD_MORE_BUTTON = "loadMoreButton";
    private static final String GO_TOP_NEWS = "goToTopNewsImageName";
    private static final String ENABLE = "enable";
    private static final String TITLE = "title";
    private static final String ID = "id";
    private static final String GET_NEWS_METHOD_NAME = "getNewsMethodName";
    private static final String NAMESPACE = "Namespace";
    private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";


    /**
     * Cached shared instance: created by the first getInstance call and cleared only by reset.
     */
    private static NewsToolBehaviour instance = null;
    private int[] noteBookmarkListItemBgColor;
    private int noteBookmarkLlistItemTextColor;
    private boolean enableTabs;
    private boolean enableToolBar;
    private TextViewBehavior toolBarTextViewBeh;
    /**
     * Per-tab lists filled in tab order by the constructor; the same index refers to the same tab
     * in each of them and in webservicesList.
     */
    private ArrayList<String> tabsTitleList;
    private final ArrayList<Integer> tabIdList;
    private ArrayList<NewsWebservices> webservicesList;
    private ArrayList<String> dateFormatArray;
    private ArrayList<Boolean> dateLocalisationArray;
    private boolean doDateLocalisation;
    private String doDateLocalisationFormat;
    private boolean listOrderDecrement;
    private boolean soapAction;
    private boolean xmlFile;
    private boolean jsonFile;
    private TextViewBehavior toclistTextViewBehaviour;
    private String tocListColorCode;
    private String newsNextArrowImg;
    private String refreshImageName;
    private String goToTopNewsImageName;
    /**
     * Not read from the JSON; it changes only through setEnable.
     */
    private boolean enable;
    private ButtonBehavior loadMoreButtonBehaviour;
    private boolean encryptedDataBB;
    private JSONObject objGAEvent;
    private boolean isEnableNotesEventTracking;

    private NewsToolBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        // Hands the module object and the masterView key to HeaderBehavior before this constructor
        // parses its own fields from the same object.
        super(context, Constants.BehaviouralAppModuleNewsToolObject, MASTER_VIEW);
        try {

            JSONObject jsonObject = Constants.BehaviouralAppModuleNewsToolObject.getJSONObject(MASTER_VIEW);

            JSONObject tabsConfigJsonObject = jsonObject.getJSONObject(TABS_CONFIG);
            // enableTabs and the toolBar object are required, so a config without them aborts
            // construction.
            enableTabs = tabsConfigJsonObject.getBoolean(ENABLE_TABS);

            JSONObject toolBarJsonObject = tabsConfigJsonObject.getJSONObject(TOOL_BAR);
            enableToolBar = toolBarJsonObject.getBoolean(ENABLE);

            // The toolbar text styling is built from the same toolBar object that holds its enable
            // flag.
            toolBarTextViewBeh = new TextViewBehavior(context, toolBarJsonObject);

            JSONArray tabsJsonArray = tabsConfigJsonObject.getJSONArray(TABS);
            tabsTitleList = new ArrayList<>();
            tabIdList = new ArrayList<>();
            webservicesList = new ArrayList<>();
            dateFormatArray = new ArrayList<>();
            dateLocalisationArray = new ArrayList<>();

            // An empty tabs array leaves every per-tab list empty without error.
            for (int i = 0; i < tabsJsonArray.length(); i++) {
                JSONObject singleTabJsonObject = tabsJsonArray.getJSONObject(i);
                JSONObject webJsonObject = singleTabJsonObject.getJSONObject(WEBSERVICES);
                NewsWebservices webservices = null;

                // soapAction is required, and so is the counterCheckWebService object; the method
                // name, namespace and counter-check url fall back to empty strings and the
                // response type to 0. Both the JSON path and the XML url come from newsURL.url,
                // and newsURL must exist as an object. encryptedData is a required boolean on the
                // tab itself.
                webservices = new NewsWebservices(
                        webJsonObject.getJSONObject(COUNTER_CHECK_WEB_SERVICE).getString(SOAP_ACTION),
                        webJsonObject.optJSONObject(COUNTER_CHECK_WEB_SERVICE).optString(GET_NEWS_METHOD_NAME),
                        webJsonObject.optJSONObject(COUNTER_CHECK_WEB_SERVICE).optString(NAMESPACE),
                        webJsonObject.optJSONObject(COUNTER_CHECK_WEB_SERVICE).optString(URL),
                        webJsonObject.getJSONObject(NEWS_URL).optString(URL),
                        webJsonObject.optJSONObject(NEWS_URL).optString(URL),
                        webJsonObject.optJSONObject(COUNTER_CHECK_WEB_SERVICE).optInt(COUNTER_CHECK_RESPONSE_TYPE),
                        singleTabJsonObject.getBoolean(ENCRYPTED_DATA));

                // The title is required; a missing id falls back to 0, so several tabs without ids
                // would all get id 0.
                tabsTitleList.add(singleTabJsonObject.getString(TITLE));
                tabIdList.add(singleTabJsonObject.optInt(ID));
                webservicesList.add(webservices);

                // Every tab must have a doDateLocalisation object, whose enable and format default
                // to false and an empty string. The two scalar fields end up holding the last
                // tab's values, while the lists keep each tab's own values.
                doDateLocalisation = singleTabJsonObject.getJSONObject(DO_DATE_LOCALISATION).optBoolean(ENABLE);
                doDateLocalisationFormat = singleTabJsonObject.getJSONObject(DO_DATE_LOCALISATION).optString(FORMAT);

                dateLocalisationArray.add(doDateLocalisation);
                dateFormatArray.add(doDateLocalisationFormat);
            }

            // Optional; defaults to false when absent.
            listOrderDecrement = jsonObject.optBoolean(IS_LIST_ORDER_DECREMENT);

            // These three flags are required booleans directly on masterView.
            soapAction = jsonObject.getBoolean(SOAP_ACTION);
            xmlFile = jsonObject.getBoolean(XML_FILE);
            jsonFile = jsonObject.getBoolean(JSON_FILE);

            JSONObject tocListItemJsonObject = jsonObject.getJSONObject(TOC_LIST_ITEM);
            toclistTextViewBehaviour = new TextViewBehavior(context, tocListItemJsonObject);

            tocListColorCode = tocListItemJsonObject.optString("colorCode"); /* Using for building Navigation Arrow according to colorCode */

            newsNextArrowImg = jsonObject.getString(NEXT_ARROW_IMG);
            refreshImageName = jsonObject.getString(REFRESH_IMAGE_NAME);
            goToTopNewsImageName = jsonObject.getString(GO_TOP_NEWS);

            // The load-more button is optional; without it loadMoreButtonBehaviour stays null and
            // its getter returns null.
            if (jsonObject.optJSONObject(LOAD_MORE_BUTTON) != null) {
                JSONObject buttonJsonObject = jsonObject.getJSONObject(LOAD_MORE_BUTTON);
                loadMoreButtonBehaviour = new ButtonBehavior(context, buttonJsonObject);
            }

            // Event tracking stays false when the analytics object is absent or has no enable
            // flag.
            objGAEvent = jsonObject.optJSONObject(OBJ_GA_EVENT);

            if (objGAEvent != null) {
                isEnableNotesEventTracking = objGAEvent.optBoolean(ENABLE);
            }

        } catch (JSONException e) {
            // Every JSON parsing failure becomes the module's checked resource exception, keeping
            // the original message.
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Only the first call's context is used to build the instance; later calls return the cached
     * one until reset. A configuration error is rethrown unchecked, so a corrupt config fails at
     * the first access.
     */
    public static NewsToolBehaviour getInstance(Context context) {

        if (instance == null) {
            try {
                instance = new NewsToolBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    /**
     * Clears the cache so the next getInstance parses the configuration object again.
     */
    public static void reset(){
        instance = null;
    }

    public boolean getSoapAction() {
        return soapAction;
    }

    boolean getXmlFile() {
        return xmlFile;
    }

    public boolean getJsonFile() {
        return jsonFile;
    }

    /**
     * Joins the base name and the toc list colour code with an underscore: base arrow with colour
     * red gives arrow_red.png.
     */
    public String getNewsNextArrowImg() {
        return newsNextArrowImg + "_" + tocListColorCode + ".png";
    }

    /**
     * Appends the extension, so refresh in the config becomes refresh.png.
     */
    public String getRefreshImageName() {
        return refreshImageName + ".png";
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnableTabs() {
        return enableTabs;
    }

    public boolean isEnableToolBar() {
        return enableToolBar;
    }

    public TextViewBehavior getToolBarTextViewBeh() {
        return toolBarTextViewBeh;
    }

    ArrayList<String> getTabsTitleList() {
        return tabsTitleList;
    }

    public ArrayList<NewsWebservices> getWebservicesList() {
        return webservicesList;
    }

    /**
     * Replaces the list reference only; titles, ids and date settings stay as they were, so index
     * alignment with them depends on the list passed in.
     */
    public void setNewsWebServiceList(ArrayList<NewsWebservices> newsWebServiceList) {
        this.webservicesList = newsWebServiceList;
    }

    boolean isListOrderDecrement() {
        return listOrderDecrement;
    }

    public ButtonBehavior getLoadMoreButtonBehaviour() {
        return loadMoreButtonBehaviour;
    }

    ArrayList<Integer> getTabIdList() {
        return tabIdList;
    }

    /**
     * Returns the per-tab enable flags of doDateLocalisation, in tab order.
     */
    ArrayList<Boolean> isDateLocalisation() {
        return dateLocalisationArray;
    }

    String getTocListColorCode() {
        return tocListColorCode;
    }

    public TextViewBehavior getToclistTextViewBehaviour() {
        return toclistTextViewBehaviour;
    }

    public int[] getNoteBookmarkListItemBgColor() {
        return noteBookmarkListItemBgColor;
    }

    /**
     * Returns the per-tab format strings, indexed like isDateLocalisation.
     */
    public ArrayList<String> getDoDateLocalisationFormat() {
        return dateFormatArray;
    }

    public int getNoteBookmarkLlistItemTextColor() {
        return noteBookmarkLlistItemTextColor;
    }


    public String getGoToTopNewsImageName() {
        return goToTopNewsImageName + ".png";
    }

    public boolean isEnableNotesEventTracking() {
        return isEnableNotesEventTracking;
    }


    /**
     * Immutable holder for one tab's service settings, filled from that tab's webservices block by
     * the enclosing constructor.
     */
    public static class NewsWebservices {
        final String webserviceUrl;
        final int counterResponseType;
        final boolean encryption;
        public final String soapAction;
        public final String method;
        public final String nameSpace;
        final String newsJsonFilePath;
        final String xmlFileUrl;

        /**
         * Parameter order differs from field order: newsJsonURL is stored as newsJsonFilePath and
         * xmlNewsURL as xmlFileUrl.
         */
        NewsWebservices(String soapAction, String method, String nameSpace, String webserviceUrl, String newsJsonURL, String xmlNewsURL, int counterResponseType, boolean encryption) {
            this.soapAction = soapAction;
            this.method = method;
            this.newsJsonFilePath = newsJsonURL;
            this.webserviceUrl = webserviceUrl;
            this.nameSpace = nameSpace;
            this.xmlFileUrl = xmlNewsURL;
            this.counterResponseType = counterResponseType;
            this.encryption = encryption;
        }

        public String getSoapAction() {
            return soapAction;
        }

        public String getMethod() {
            return method;
        }

        public String getNewsJsonFilePath() {
            return newsJsonFilePath;
        }

        public String getWebserviceUrl() {
            return webserviceUrl;
        }

        public String getNameSpace() {
            return nameSpace;
        }

        public String getXmlFileUrl() {
            return xmlFileUrl;
        }

        /**
         * Value of counterCheckResponseType, or 0 when the key was absent.
         */
        public int getCounterResponseType() {
            return counterResponseType;
        }

        public boolean getEncryption() {
            return encryption;
        }
    }
}
