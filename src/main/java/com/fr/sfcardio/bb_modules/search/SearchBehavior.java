/*
 * Loads the search screen's look and settings once from the "Search" object inside
 * Constants.BehaviouralAppModuleObject, then serves them to the search UI through getters. The
 * private constructor parses everything in one pass: search type, optional event-tracking labels,
 * search bar, cancel button, result list and divider. Any JSONException aborts it as
 * ResourceNotFoundOrCorruptException. getInstance caches the result in a static field, so later
 * calls reuse the first parse until reset() clears it. SearchRecyclerAdapter reads its divider,
 * icon, colour and arrow settings from this shared instance when it builds and binds rows.
 */
package com.fr.sfcardio.bb_modules.search;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.BackgroundViewHandler;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.CustomViewBehavior;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.viewBehavior.ButtonBehavior;
import com.fr.sfcardio.behavior.viewBehavior.EditTextBehavior;
import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchBehavior extends HeaderBehavior {

    private static final String GLOBAL = "isFullText";
    public static final int TYPE_GLOBAL = 1;


    private static final String INDEX_GLOBAL = "isBothSearch";
    public static final int TYPE_INDEX_GLOBAL = 2;


    private static final int TYPE_INDEX = 0;

    private static final String SEARCH = "Search";
    private static final String SHOW_GL_ICON = "showGlIconInFullTextList";
    private static final String OBJ_SEARCH_BAR = "searchBar";
    private static final String SEARCH_TYPE = "searchType";
    private static final String INDEX = "isIndex";
    private static final String OBJ_GA_EVENT = "googleAnalyticsEvent";
    private static final String VIEW_NAME = "viewName";

    private static final String OBJ_INDEX_TAB = "indexTab";
    private static final String TITLE_OF_TAB = "titleOfTab";
    private static final String LABEL_NAME = "labelName";
    private static final String ACTION_NAME = "actionText";
    private static final String OBJ_FULL_TEXT_TAB = "fullTextTab";

    private CustomViewBehavior backgroundImage;
    private String WordNotFoundMsg;
    private int type;

    /**
     * Set only from the event-tracking object; the tab title, label and action fields below stay
     * null unless this is true.
     */
    private boolean isEnableSearchEventTracking;
    private String searchViewName;
    private String indexTabTitle;
    private String indexTabLabelName;
    private String indexTabActionName;
    private String fullTextTabTitle;
    private String fullTextTabLabelName;
    private String fullTextTabActionName;
    /**
     * Base name of the arrow image; getNextArrowImage joins it with colorCode.
     */
    private String nextArrowImage;
    private String colorCode;

    private static final String SEARCH_BAR_BG_COLOR = "bgColor";
    private static final String SEARCH_EDIT_TEXT = "searchEditTextView";
    private static final String OBJ_CANCEL_BUTTON = "cancelButton";
    private static final String SEARCH_HINT_TEXT = "hintText";
    private static final String SEARCH_HINT_TEXT_COLOR = "hintTextColor";
    private static final String OBJ_SEARCH_LIST = "searchList";
    private static final String LIST_COLOR_CODE = "colorCode";

    private static final String SEARCH_LIST_BG_COLOR = "bgColor";
    private static final String OBJ_DIVIDER = "divider";
    private static final String SEARCH_LIST_DIVIDER_COLOR = "color";
    private static final String DIVIDER_HEIGHT = "height";

    /**
     * Holds the result of the first successful getInstance call; reset() sets it back to null so
     * the next call parses again.
     */
    private static SearchBehavior instance;

    private int[] searchBarBgColor;
    private EditTextBehavior searchEditTextBehavior;
    private ButtonBehavior btnCancelBehaviour;
    private String searchBarHintText;
    private int[] searchBarHintTextColor;

    private boolean showGlIconInFullTextList;
    private int[] searchListBgColor;
    private TextViewBehavior searchListTextBehavior;
    private boolean isDivider;
    private int searchListDividerHeight;
    private int[] searchListDividerColor;

    /**
     * Needs Constants.BehaviouralAppModuleObject to already hold a "Search" object. Keys read with
     * get... are required and throw JSONException, which is logged and rethrown as
     * ResourceNotFoundOrCorruptException; keys read with opt... fall back to defaults instead.
     */
    private SearchBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleObject, SEARCH);
        try {
            JSONObject json = Constants.BehaviouralAppModuleObject.getJSONObject(SEARCH);

            nextArrowImage = AppCommonUI.getInstance(context).getDesignInformation().getNextArrowImage();
            backgroundImage = BackgroundViewHandler.init(json);
            WordNotFoundMsg = CommonStringBehavior.getInstance().getWordNotFoundMsg();

            // A known key is acted on only when its value is true, so a false flag leaves type
            // unchanged, unknown keys are ignored, and if several flags are true the one reached
            // last wins. For example {"isIndex":false,"isFullText":true} gives TYPE_GLOBAL, and
            // with no true flag type keeps its default 0, which is TYPE_INDEX.
            JSONObject searchTypeObject = json.optJSONObject(SEARCH_TYPE);
            if (searchTypeObject != null) {
                Iterator<String> searchType = searchTypeObject.keys();
                while (searchType.hasNext()) {
                    String searchTypeString = searchType.next();

                    if (searchTypeString.equals(INDEX) && searchTypeObject.getBoolean(searchTypeString)) {
                        type = TYPE_INDEX;
                    } else if (searchTypeString.equals(GLOBAL) && searchTypeObject.getBoolean(searchTypeString)) {
                        type = TYPE_GLOBAL;
                    } else if (searchTypeString.equals(INDEX_GLOBAL) && searchTypeObject.getBoolean(searchTypeString)) {
                        type = TYPE_INDEX_GLOBAL;
                    }
                }
            }

            // The tracking block is optional and stays off unless "enable" is true. Once it is
            // enabled, viewName and both the indexTab and fullTextTab objects, each with
            // titleOfTab, labelName and actionText, become required, and any missing one fails the
            // whole constructor.
            JSONObject gaEventObject = json.optJSONObject(OBJ_GA_EVENT);
            if (gaEventObject != null) {
                isEnableSearchEventTracking = gaEventObject.optBoolean("enable");
                if (isEnableSearchEventTracking) {
                    searchViewName = gaEventObject.getString(VIEW_NAME);

                    JSONObject indexTabObject = json.getJSONObject(OBJ_INDEX_TAB);
                    indexTabTitle = indexTabObject.getString(TITLE_OF_TAB);

                    indexTabLabelName = indexTabObject.getString(LABEL_NAME);
                    // Besides being stored, the label is published in the static
                    // Constants.INDEX_SEARCH_SCREEN so code outside this class can see it; the
                    // full-text label is published the same way below.
                    if (indexTabLabelName != null) {
                        Constants.INDEX_SEARCH_SCREEN = indexTabLabelName;
                    }

                    indexTabActionName = indexTabObject.getString(ACTION_NAME);

                    JSONObject fullTextTabObject = json.getJSONObject(OBJ_FULL_TEXT_TAB);
                    fullTextTabTitle = fullTextTabObject.getString(TITLE_OF_TAB);

                    fullTextTabLabelName = fullTextTabObject.getString(LABEL_NAME);
                    if (fullTextTabLabelName != null) {
                        Constants.FullText_SEARCH_SCREEN = fullTextTabLabelName;
                    }
                    fullTextTabActionName = fullTextTabObject.getString(ACTION_NAME);
                }
            }

            // The search bar and its edit text are required; their bgColor and hintTextColor
            // arrays are turned into int colour arrays by getColors.
            JSONObject searchBarObject = json.getJSONObject(OBJ_SEARCH_BAR);
            searchBarBgColor = getColors(searchBarObject.getJSONArray(SEARCH_BAR_BG_COLOR));

            JSONObject searchEditTextObject = searchBarObject.getJSONObject(SEARCH_EDIT_TEXT);
            searchEditTextBehavior = new EditTextBehavior(context, searchEditTextObject);

            searchBarHintText = searchEditTextObject.getString(SEARCH_HINT_TEXT);
            searchBarHintTextColor = getColors(searchEditTextObject.getJSONArray(SEARCH_HINT_TEXT_COLOR));

            // The cancel button is read from the top level of the Search object, not from inside
            // searchBar.
            JSONObject cancelButtonObject = json.getJSONObject(OBJ_CANCEL_BUTTON);
            btnCancelBehaviour = new ButtonBehavior(context, cancelButtonObject);

            JSONObject searchListObject = json.getJSONObject(OBJ_SEARCH_LIST);
            // A missing showGlIconInFullTextList reads as false, which hides the per-row icon in
            // SearchRecyclerAdapter.
            showGlIconInFullTextList = searchListObject.optBoolean(SHOW_GL_ICON);
            searchListBgColor = getColors(searchListObject.getJSONArray(SEARCH_LIST_BG_COLOR));

            // The text style gets the whole searchList object rather than a nested one.
            searchListTextBehavior = new TextViewBehavior(context, searchListObject);

            JSONObject dividerObject = searchListObject.getJSONObject(OBJ_DIVIDER);
            if (dividerObject != null) {
                // The divider needs enable and height. SearchRecyclerAdapter uses height as the
                // divider's layout height and takes only the first entry of the colour array.
                isDivider = dividerObject.getBoolean("enable");
                searchListDividerColor = getColors(dividerObject.optJSONArray(SEARCH_LIST_DIVIDER_COLOR));
                searchListDividerHeight = dividerObject.getInt(DIVIDER_HEIGHT);
            }

            // Colour suffix used only by getNextArrowImage.
            colorCode = searchListObject.optString(LIST_COLOR_CODE);

        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException();
        }
    }

    /**
     * Builds the instance on the first call using the given context; later calls return the cached
     * object and ignore their context. A parse failure is logged and turned into an unchecked
     * RuntimeException, so callers need no checked-exception handling.
     */
    public static SearchBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new SearchBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                LogCatManager.printLog(e);
                throw new RuntimeException();
            }
        }
        return instance;
    }

    /**
     * Call this after the module JSON changes so the next getInstance parses it again; references
     * already held elsewhere keep the old values.
     */
    public static void reset() {
        instance = null;
    }

    /*GETTERS FOR BEHAVIOUR*/
    @Override
    public String getTitle() {
        // Returns the title field inherited from HeaderBehavior unchanged.
        return title;
    }

    public CustomViewBehavior getBackgroundImage() {
        return backgroundImage;
    }

    public String getWordNotFoundMsg() {
        return WordNotFoundMsg;
    }

    public int getType() {
        // Returns TYPE_INDEX (0), TYPE_GLOBAL (1) or TYPE_INDEX_GLOBAL (2), as picked from the
        // searchType flags.
        return type;
    }

    public boolean isEnableSearchEventTracking() {
        return isEnableSearchEventTracking;
    }

    public String getSearchViewName() {
        return searchViewName;
    }

    public String getNextArrowImage() {
        // Builds the file name from the base name and colorCode: base "next_arrow" with colorCode
        // "blue" gives "next_arrow_blue.png". The adapter prefixes this with the common images
        // path.
        return nextArrowImage + "_" + colorCode + ".png";
    }

    public String getFullTextTabTitle() {
        return fullTextTabTitle;
    }

    public String getFullTextTabLabelName() {
        return fullTextTabLabelName;
    }

    public String getFullTextTabActionName() {
        return fullTextTabActionName;
    }

    public String getIndexTabTitle() {
        return indexTabTitle;
    }

    public String getIndexTabLabelName() {
        return indexTabLabelName;
    }

    public String getIndexTabActionName() {
        return indexTabActionName;
    }

    public int[] getSearchBarBgColor() {
        return searchBarBgColor;
    }

    public EditTextBehavior getSearchEditTextBehavior() {
        return searchEditTextBehavior;
    }

    public String getSearchBarHintText() {
        return searchBarHintText;
    }

    public int[] getSearchBarHintTextColor() {
        return searchBarHintTextColor;
    }

    public ButtonBehavior getBtnCancelBehaviour() {
        return btnCancelBehaviour;
    }

    public boolean isShowGlIconInFullTextList() {
        return showGlIconInFullTextList;
    }

    public int[] getSearchListBgColor() {
        return searchListBgColor;
    }

    public boolean isDivider() {
        return isDivider;
    }

    public int getSearchListDividerHeight() {
        return searchListDividerHeight;
    }

    public int[] getSearchListDividerColor() {
        return searchListDividerColor;
    }

    public TextViewBehavior getSearchListTextBehavior() {
        return searchListTextBehavior;
    }
}
