/*
 * Reads the product screen's settings from the ProductionViewController object of the shared
 * behaviour JSON and exposes them through one lazily built instance. The constructor reads the
 * swipe flag and the arrow colour. When the right header views include "fi", it also reads that
 * button's behaviour. getToc rebuilds the page list from the ProductionPages array on every call,
 * with one ProductNode per entry. JSON errors become ResourceNotFoundOrCorruptException, which
 * getInstance turns into a RuntimeException, and reset drops the instance so the next getInstance
 * reads the JSON again.
 */
package com.fr.sfcardio.extra_modules.product;

import android.content.Context;
import android.view.Gravity;

import com.fr.sfcardio.bb_modules.content.content_view.NavigationBarColors;
import com.fr.sfcardio.bb_modules.toc.toclib.NoNodeFoundException;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeView;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.CustomViewBehavior;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.viewBehavior.ImageButtonBehavior;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class provides access to custom product behaviours
 */

public class ProductBehavior extends HeaderBehavior {

    /**
     * Keys read from the behaviour JSON; the first names the object that holds all the others, and
     * the rest are keys inside it or inside each ProductionPages entry.
     */
    private static final String PRODUCT_VIEW_CONTROLLER = "ProductionViewController";
    private static final String PRODUCTION_PAGES = "ProductionPages";
    private static final String NUM_TREE = "numtree";
    private static final String NAME_TREE = "nametree";
    private static final String HTML_PAGE = "htmlpage";
    private static final String PAGE_TOP_BAR_COLOR = "pageTopBarColor";
    private static final String PAGE_TOP_BAR_TEXT_COLOR = "pageTopBarTextColor";
    private static final String PAGE_NAVIGATION = "enableSwipeOnPages";
    private static final String NEXT_PREV_ARROW_COLOR_CODE = "next_prev_arrow_colorCode";
    /**
     * Shared instance, created on the first getInstance call and cleared by reset.
     */
    private static ProductBehavior instance;
    private int Type;
    private CustomViewBehavior backgroundImageInfo;
    private boolean expandButton;
    private boolean pageNavigation;
    private ImageButtonBehavior FIButton;
    private String next_prev_arrow_colorCode;

    private ProductBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        // The parent is given the same root object and key that are read below.
        super(context, Constants.BehaviouralAppModuleExtraObject, PRODUCT_VIEW_CONTROLLER);
        try {
            JSONObject productViewControllerObject = Constants.BehaviouralAppModuleExtraObject.getJSONObject(PRODUCT_VIEW_CONTROLLER);
            // getBoolean and getString throw when the key is missing, so both settings are
            // required.
            pageNavigation = productViewControllerObject.getBoolean(PAGE_NAVIGATION);
            next_prev_arrow_colorCode = productViewControllerObject.getString(NEXT_PREV_ARROW_COLOR_CODE);

            if (getRightViewsNames().contains("fi")) {
                // The component is cast to ImageButtonBehavior, so any other component type under
                // "fi" fails with ClassCastException; without "fi" the field stays null.
                FIButton = (ImageButtonBehavior) AppCommonUI.getInstance(context).getDesignInformation().getNavigationComponent("fi");
            }

        } catch (JSONException e) {
            LogCatManager.printLog(e);
            // Keeps the JSON message so the caller can see which key or type failed.
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    public static ProductBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new ProductBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                // Turns the checked failure into an unchecked one, so callers need no try block,
                // but a broken configuration fails whichever call first builds the instance.
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    public static void reset() {
        // After reset, the next getInstance builds a fresh instance from the current
        // Constants.BehaviouralAppModuleExtraObject.
        instance = null;
    }

    public TreeView<ProductNode> getToc() throws ResourceNotFoundOrCorruptException, NoNodeFoundException {
        try {
            // Read on each call rather than cached, so every call returns a new tree.
            JSONArray productions = Constants.BehaviouralAppModuleExtraObject.getJSONObject(PRODUCT_VIEW_CONTROLLER).getJSONArray(PRODUCTION_PAGES);
            TreeView<ProductNode> treeView = new TreeView<>();
            for (int i = 0; i < productions.length(); i++) {
                JSONObject json = productions.getJSONObject(i);
                // numtree is optional and becomes an empty string when absent, while nametree,
                // htmlpage and both colour arrays are required; one incomplete entry aborts the
                // whole list.
                ProductNode productNode = new ProductNode(json.optString(NUM_TREE), json.getString(NAME_TREE), json.getString(HTML_PAGE), getColors(json.getJSONArray(PAGE_TOP_BAR_COLOR)));
                productNode.setPageTopBarTextColor(getColors(json.getJSONArray(PAGE_TOP_BAR_TEXT_COLOR)));
                // Every page is added at the same level, giving a flat list in array order.
                treeView.addChild(productNode);
            }
            return treeView;
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            // Unlike the constructor, this drops the JSON message.
            throw new ResourceNotFoundOrCorruptException();
        }
    }

    public NavigationBarColors getNavigationBarColors() {
        // Text colour, size and style come from the header title settings, and the background from
        // the main bar; the title is always centred.
        return new NavigationBarColors(0, 0, getNavigationBarTitle().getTextColor(), Gravity.CENTER, getNavigationBarTitle().getTextSize(), getMainNavBar().getBgColor(), null, getNavigationBarTitle().getStyle());
    }

    /**
     *
     * @return Type
     */
    public int getType() {
        return Type;
    }

    public CustomViewBehavior getBackgroundImageInfo() {
        return backgroundImageInfo;
    }

    public void setBackgroundImageInfo(CustomViewBehavior backgroundImageInfo) {
        this.backgroundImageInfo = backgroundImageInfo;
    }

    public boolean isExpandButton() {
        return expandButton;
    }

    public void setExpandButton(boolean expandButton) {
        this.expandButton = expandButton;
    }


    public boolean isPageNavigation() {
        return pageNavigation;
    }

    public void setPageNavigation(boolean vPageNavigation) {
        this.pageNavigation = vPageNavigation;
    }

    public ImageButtonBehavior getFIButton() {
        return FIButton;
    }

    public void setFIButton(ImageButtonBehavior FIButton) {
        this.FIButton = FIButton;
    }

    public String getNext_prev_arrow_colorCode() {
        return next_prev_arrow_colorCode;
    }
}
