/*
 * Reads the Imprint section of the shared behaviour JSON into a lazily created singleton and turns
 * its multiPages table-of-contents entries into ImprintNode objects. The private constructor
 * parses the page name, colors, the multi-page flag and the bottom-image click target once, and
 * plain getters return them afterwards. getToc builds a TreeView of entries whose target id
 * matches, while getTocList returns every entry as a flat list; both re-read
 * Constants.BehaviouralAppModuleObject on each call. Missing required keys surface as
 * ResourceNotFoundOrCorruptException, and reset must be called before a new parse can happen.
 */
package com.fr.sfcardio.bb_modules.imprint.common_behaviour;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import com.fr.sfcardio.bb_modules.content.content_view.NavigationBarColors;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintNode;
import com.fr.sfcardio.bb_modules.toc.toclib.NoNodeFoundException;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeView;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.BackgroundViewHandler;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.CustomButtonIcon;
import com.fr.sfcardio.behavior.appbehavior.CustomViewBehavior;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.appbehavior.Target;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.tablet_view.AppViewType;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This is ImprintBehaviour
 * This class contains reference of ImprintBehaviour
 */
public class ImprintBehaviour extends HeaderBehavior {

    /*#########################String CONSTANT FOR KEY###########################################*/


    private static final String IMPRINT = "Imprint";
    private static final String ENABLE = "enable";
    private static final String ID = "id";
    private static final String EXTRA = "extra";
    private static final String MULTI_PAGES = "multiPages";
    private static final String HTML_PAGE = "htmlpage";
    private static final String NUM_TREE = "numtree";
    private static final String NAME_TREE = "nametree";
    private static final String CELL_BG_COLOR = "cellBgColor";
    private static final String CELL_TEXT_COLOR = "cellTextColor";
    private static final String PAGE_TOP_BAR_COLOR = "pageTopBarColor";
    private static final String BOTTOM_IMG_CLICK = "BottomImgClick";
    private static final String IMPRINT_MULTI_PAGE_TOC = "multiPageTOCTree";
    private static final String EXTRA_BUTTON = "extraButton";
    private static final String VIEW_BACKGROUND_IMG = "viewBackgroundImg";
    private static final String NAVIGATION_BAR_TEXT_COLOR = "navigationBarTextColor";
    private static final String ON_CLICK = "onClick";
    private static final String PFLICH = "pflichText";
    private static final String HTML_PAGE_NAME = "htmlPageName";
    private static final String COLOR_CODE = "colorCode";
    private static final String LIST = "list";
    private static final String NAVIGATION_BAR = "navigationBar";
    private static final String CELL_DIVIDE_COLOR = "cellDivideColor";
    private static final String PFLICHT_TEXT_VIEW_TITLE = "title";
    private static final String ANDROID = "android";
    public static final String URL = "url";
    /*#########################INSTANCE VARIABLE ################################################*/

    private static ImprintBehaviour instance;
    /**
     * Context from the first getInstance call; contexts passed on later calls are ignored while
     * the instance exists. It is used for the main bar color fallback in getToc and getTocList.
     */
    private Context context;
    private boolean isMultiPages;
    private CustomViewBehavior backgroundImageInfo;
    private String htmlFileName;
    private String viewBackgroundImg;
    private String colorCode;
    /**
     * Parsed from multiPages.BottomImgClick, whose enable flag is required.
     */
    private boolean isBottomBarImgEnabled;
    /**
     * Read with optInt from BottomImgClick.onClick, so it is 0 when the key is absent; extra
     * likewise becomes an empty string through optString.
     */
    private int id;
    private String extra;
    /**
     * First entry of multiPages.cellDivideColor, or Color.BLACK when that array yields no colors.
     */
    private int cellDivideColor;
    /**
     * Both this and navigationBar stay null when multiPages has no colorCode object, unlike the
     * top-level colorCode, which is required.
     */
    private String listColorCode;
    private String navigationBar;
    /*###################CONSTRUCTOR######################################################### */

    private ImprintBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleObject, IMPRINT);

        try {
            this.context = context;
            // getJSONObject, getString and getBoolean throw JSONException when a key is missing or
            // of the wrong type. This makes Imprint, colorCode, multiPages, enable, BottomImgClick
            // and onClick mandatory, while the opt reads fall back to an empty string or 0.
            JSONObject imprintObject = Constants.BehaviouralAppModuleObject.getJSONObject(IMPRINT);
            htmlFileName = imprintObject.optString(HTML_PAGE_NAME);
            viewBackgroundImg = imprintObject.optString(VIEW_BACKGROUND_IMG);
            colorCode = imprintObject.getString(COLOR_CODE);
            JSONObject multiPagesObject = imprintObject.getJSONObject(MULTI_PAGES);
            isMultiPages = multiPagesObject.getBoolean(ENABLE);
            JSONObject bottomBarObject = multiPagesObject.getJSONObject(BOTTOM_IMG_CLICK);
            isBottomBarImgEnabled = bottomBarObject.getBoolean(ENABLE);
            JSONObject onClick = bottomBarObject.getJSONObject(ON_CLICK);
            id = onClick.optInt(ID);
            extra = onClick.optString(EXTRA);
            backgroundImageInfo = BackgroundViewHandler.init(imprintObject);
            // The navigation home/back entries are removed only in tablet mode; phone mode keeps
            // them.
            if (AppViewType.getInstance(context).isTabletModeActivated()) {
                removeNavigationHomeBackObjects();
            }

            int[] colors = getColors(multiPagesObject.optJSONArray(CELL_DIVIDE_COLOR));
            if (colors != null && colors.length > 0) {
                cellDivideColor = colors[0];
            } else {
                cellDivideColor = Color.BLACK;
            }

            JSONObject jsonObject = multiPagesObject.optJSONObject(COLOR_CODE);

            if (jsonObject != null) {
                listColorCode = jsonObject.optString(LIST);
                navigationBar = jsonObject.optString(NAVIGATION_BAR);
            }
        } catch (JSONException e) {
            // Any JSON error is logged and replaced by ResourceNotFoundOrCorruptException. Because
            // the constructor then throws, getInstance never assigns a partly parsed object to
            // instance.
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException();
        }
    }


    /*##########################PUBLIC METHODS###################################################*/

    public static ImprintBehaviour getInstance(Context context) {
        // The instance is built on the first call only. A parse failure is rethrown as an
        // unchecked RuntimeException carrying just the message, so instance stays null and the
        // next call tries again.
        if (instance == null) {

            try {
                instance = new ImprintBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * Clears the cached instance so the next getInstance re-parses the JSON with the context it is
     * given.
     */
    public static void reset() {
        instance = null;
    }

    /**
     * Each call builds a new tree from multiPages.multiPageTOCTree, adding qualifying entries with
     * addChild in array order; entries with any other target id are skipped without error.
     */
    public TreeView<ImprintNode> getToc() throws ResourceNotFoundOrCorruptException, NoNodeFoundException {
        try {
            JSONArray jsonChildArray = Constants.BehaviouralAppModuleObject.getJSONObject(IMPRINT)
                    .getJSONObject(MULTI_PAGES).getJSONArray(IMPRINT_MULTI_PAGE_TOC);
            TreeView<ImprintNode> tree = new TreeView<>();
            for (int i = 0; i < jsonChildArray.length(); i++) {
                JSONObject child = jsonChildArray.getJSONObject(i);
                Target target = Target.init(child);
                // only HTML page targets (id 24) become tree nodes
                if (target.getId() == 24) {
                    // Defaults kept when pflichText is disabled: id 1 and no extra file.
                    String extraFile = null;
                    int id = 1;
                    CustomButtonIcon buttonIcon = CustomButtonIcon.init(child, EXTRA_BUTTON);
                    int navigationTitleColor;
                    // The title color comes from the entry's navigationBarTextColor when that
                    // yields at least one color. Otherwise it is the first background color of the
                    // app's main bar.
                    if (getColors(child.optJSONArray(NAVIGATION_BAR_TEXT_COLOR)) != null && getColors(child.optJSONArray(NAVIGATION_BAR_TEXT_COLOR)).length > 0) {
                        navigationTitleColor = getColors(child.optJSONArray(NAVIGATION_BAR_TEXT_COLOR))[0];
                    } else {
                        navigationTitleColor = AppCommonUI.getInstance(context).getDesignInformation().getMainBar().getBgColor()[0];
                    }
                    // pflichText and its enable flag are required. When enabled, onClick.android
                    // must also exist and supplies the id and extra file; a missing id gives 0 and
                    // a missing extra an empty string.
                    JSONObject pflichObject = child.getJSONObject(PFLICH);
                    if (pflichObject.getBoolean(ENABLE)) {
                        JSONObject jsonObject = pflichObject.getJSONObject(ON_CLICK);
                        JSONObject android = jsonObject.getJSONObject(ANDROID);
                        id = android.optInt(ID);
                        extraFile = android.optString(EXTRA);
                    }
                    // numtree, nametree, htmlpage, cellBgColor and cellTextColor are required,
                    // while pageTopBarColor is optional here. Only the first cell text color is
                    // passed on.
                    ImprintNode node = new ImprintNode(child.getString(NUM_TREE), child.getString(NAME_TREE), child.getString(HTML_PAGE),
                            getColors(child.getJSONArray(CELL_BG_COLOR)),
                            getColors(child.getJSONArray(CELL_TEXT_COLOR))[0],
                            getColors(child.optJSONArray(PAGE_TOP_BAR_COLOR)), target, buttonIcon, pflichObject.optBoolean(ENABLE),
                            id, extraFile, pflichObject.optString(PFLICHT_TEXT_VIEW_TITLE), navigationTitleColor);
                    tree.addChild(node);
                }
            }
            return tree;
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException();
        }
    }

    /**
     * Uses the same per-entry parsing as getToc, but keeps every entry regardless of its target
     * id. pageTopBarColor is required here, so an entry without it makes the whole call throw.
     */
    public ArrayList<ImprintNode> getTocList() throws ResourceNotFoundOrCorruptException {
        ArrayList<ImprintNode> listNode = new ArrayList<>();
        try {
            JSONArray jsonChildArray = Constants.BehaviouralAppModuleObject.getJSONObject(IMPRINT)
                    .getJSONObject(MULTI_PAGES).getJSONArray(IMPRINT_MULTI_PAGE_TOC);
            for (int i = 0; i < jsonChildArray.length(); i++) {
                JSONObject jsonObject = jsonChildArray.getJSONObject(i);
                CustomButtonIcon buttonIcon = CustomButtonIcon.init(jsonObject, EXTRA_BUTTON);
                int navigationTitleColor;
                if (getColors(jsonObject.optJSONArray(NAVIGATION_BAR_TEXT_COLOR)) != null && getColors(jsonObject.optJSONArray(NAVIGATION_BAR_TEXT_COLOR)).length > 0) {
                    navigationTitleColor = getColors(jsonObject.optJSONArray(NAVIGATION_BAR_TEXT_COLOR))[0];
                } else {
                    navigationTitleColor = AppCommonUI.getInstance(context).getDesignInformation().getMainBar().getBgColor()[0];
                }
                // Same rule as in getToc: when pflichText is enabled, onClick.android must exist,
                // otherwise id stays 1 and extraFile stays null.
                JSONObject pflichObject = jsonObject.getJSONObject(PFLICH);
                int id = 1;
                String extraFile = null;
                if (pflichObject.getBoolean(ENABLE)) {
                    JSONObject jsonObject1 = pflichObject.getJSONObject(ON_CLICK);
                    JSONObject android = jsonObject1.getJSONObject(ANDROID);
                    id = android.optInt(ID);
                    extraFile = android.optString(EXTRA);
                }
                ImprintNode node = new ImprintNode(jsonObject.getString(NUM_TREE), jsonObject.getString(NAME_TREE), jsonObject.getString(HTML_PAGE),
                        getColors(jsonObject.getJSONArray(CELL_BG_COLOR)),
                        getColors(jsonObject.getJSONArray(CELL_TEXT_COLOR))[0],
                        getColors(jsonObject.getJSONArray(PAGE_TOP_BAR_COLOR)), Target.init(jsonObject), buttonIcon
                        , pflichObject.optBoolean(ENABLE), id, extraFile, pflichObject.optString(PFLICHT_TEXT_VIEW_TITLE),
                        navigationTitleColor);

                listNode.add(node);
            }
            return listNode;
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException();
        }
    }

    /**
     * Builds a new object on each call from the inherited navigation bar title's text color, size
     * and style and the main nav bar background, with the title centered.
     */
    public NavigationBarColors getLevelBarColor() {
        return new NavigationBarColors(0, 0, getNavigationBarTitle().getTextColor(), Gravity.CENTER,
                getNavigationBarTitle().getTextSize(), getMainNavBar().getBgColor(),
                null, getNavigationBarTitle().getStyle());
    }

    /*####################SETTER/GETTER METHODS###########################################################*/

    public boolean isMultiPages() {
        return isMultiPages;
    }

    public CustomViewBehavior getBackgroundImageInfo() {
        return backgroundImageInfo;
    }

    /**
     * The configured page name is stored without an extension; for example, an htmlPageName of
     * "page" yields "page.html".
     */
    public String getHtmlFileName() {
        return htmlFileName + ".html";
    }

    public String getListColorCode() {
        return listColorCode;
    }

    public String getNavigationBar() {
        return navigationBar;
    }

    public int getCellDivideColor() {
        return cellDivideColor;
    }

    public String getViewBackgroundImg() {
        return viewBackgroundImg;
    }

    public boolean isBottomBarImgEnabled() {
        return isBottomBarImgEnabled;
    }

    /**
     * Target id of the bottom image click, separate from the per-node ids built in getToc and
     * getTocList.
     */
    public int getId() {
        return id;
    }

    public String getExtra() {
        return extra;
    }

    /**
     * Top-level Imprint colorCode string, which must be present for construction to succeed.
     */
    public String getColorCode() {
        return colorCode;
    }
}
