/*
 * Holds the library screen's settings and builds its table-of-contents data. The constructor reads
 * the tab titles, the base names of the plus, minus and leaf-arrow images and an optional
 * resource-centre flag from rootJsonObject, inherited from TopHeaderBehavior built with the
 * "Library" key. A lazily created shared instance serves the adapter, while callers can also
 * construct their own. loadDataToc turns a JSON array file into a tree of nodes, and loadTocInfo
 * turns a design file into one colour config per navigation-bar colour set; the adapter indexes
 * those configs by node level.
 */
package com.fr.sfcardio.supporting_modules.library;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.fr.sfcardio.bb_modules.content.content_view.NavigationBarColors;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocBehavior;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocDataItemNode;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocListItemColorConfig;
import com.fr.sfcardio.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.LibraryTOCItemDesign;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.supporting_modules.headerbar.TopHeaderBehavior;
import com.fr.sfcardio.supporting_modules.utils.io.JSONReader;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LibraryBehavior extends TopHeaderBehavior {

    /**
     * Created on the first getInstance call and dropped by clear.
     */
    private static LibraryBehavior instance;
    private static final String LIBRARY = "Library";
    private static final String TABS_TITLE = "tabsTitle";
    private static final String PLUS_IMG = "plusImg";
    private static final String MINUS_IMG = "minusImg";
    private static final String LAST_ITEM_ARROW_IMG = "lastItemArrowImg";
    private static final String MODULE_TYPE = "isResourceCenter";
    private static final String NUM_TREE = "numtree";
    private static final String HTML_PAGE = "htmlpage";
    private static final String TOC_NAME_TREE = "nametree";
    private static final String IS_RESOURCE_CENTER = "isResourceCenter";

    public String[] tabsTitle;
    private String plusImg;
    private String minusImg;
    private String lastItemArrowImg;
    private boolean isResourceCenter;
    AppCompatActivity appCompatActivity;

    /**
     * getJSONArray and getString throw JSONException when a required key is missing, so the
     * constructor fails rather than leaving an image name unset.
     */
    public LibraryBehavior(Context context) throws JSONException, IOException, ResourceNotFoundOrCorruptException {

        super(context, LIBRARY);
        this.appCompatActivity = (AppCompatActivity) context;

        JSONArray tabsTitlesJsonArray = rootJsonObject.getJSONArray(TABS_TITLE);
        tabsTitle = getStrings(tabsTitlesJsonArray);

        plusImg = rootJsonObject.getString(PLUS_IMG);
        minusImg = rootJsonObject.getString(MINUS_IMG);
        lastItemArrowImg = rootJsonObject.getString(LAST_ITEM_ARROW_IMG);
        // optBoolean yields false when the key is absent, so the resource-centre flag is optional.
        isResourceCenter = rootJsonObject.optBoolean(IS_RESOURCE_CENTER);
    }

    /**
     * Builds the shared instance on the first call; later calls ignore the context and return the
     * same object. If construction throws, the trace is printed, instance stays null and null is
     * returned, so the next call tries again.
     */
    public static LibraryBehavior getInstance(Context context) {

        if (instance == null) {

            try {

                instance = new LibraryBehavior(context);

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ResourceNotFoundOrCorruptException e) {
                e.printStackTrace();
            }
        }

        return instance;
    }

    /**
     * The next getInstance then rebuilds the instance from JSON with the context it is given.
     */
    public static void clear() {

        instance = null;
    }


    /**
     * Adds one colour config per NavigationBarColors entry of the design file, in file order, so
     * entry i styles level-i nodes in LibraryAdapter. On ResourceNotFoundOrCorruptException the
     * trace is printed and an empty or partial list is returned.
     */
    public ArrayList<TocListItemColorConfig> loadTocInfo(String fileName) {

        ArrayList<TocListItemColorConfig> tocListItemColorConfigs = new ArrayList<>();

        try {
            for (NavigationBarColors navigationBarColors : new LibraryTOCItemDesign(appCompatActivity, fileName)
                    .getNavigationBarColorsArrayList()) {
                tocListItemColorConfigs.add(TocBehavior.makeColorItem(appCompatActivity, navigationBarColors, 3));
            }

        } catch (ResourceNotFoundOrCorruptException e) {

            e.printStackTrace();
        }


        return tocListItemColorConfigs;
    }

    /**
     * Creates a tree under a fixed root node and adds one node per object in the JSON array file,
     * built from its numtree, htmlpage and nametree strings; placing each node is left to
     * addChild. A null or empty array yields just the root. On IOException or JSONException the
     * trace is printed and the nodes added before the failure are kept.
     */
    public MultilevelTreeView<TocDataItemNode> loadDataToc(String fileName) {

        TocDataItemNode parent = new TocDataItemNode("0.0.0.0", null, null);
        MultilevelTreeView<TocDataItemNode> multilevelTreeView = new MultilevelTreeView<>(parent);

        try {

            JSONArray jsonArray = JSONReader.readJsonFileToArray(Constants.getLibraryAndResourceCenterTOCTreeFilePath(appCompatActivity, fileName));

            if (jsonArray != null && jsonArray.length() > 0) {

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject tocJsonObject = jsonArray.getJSONObject(i);
                    multilevelTreeView.addChild(new TocDataItemNode(tocJsonObject.getString(NUM_TREE),
                            tocJsonObject.getString(HTML_PAGE), tocJsonObject.getString(TOC_NAME_TREE)));
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return multilevelTreeView;

    }

    /**
     * Example: with plusImg "plus" and colorCode "blue" this returns "plus_blue.png".
     */
    public String getPlusImg(String colorCode) {

        return plusImg + "_" + colorCode + ".png";
    }

    /**
     * Same pattern as getPlusImg, using the minus base name.
     */
    public String getMinusImg(String colorCode) {

        return minusImg + "_" + colorCode + ".png";
    }

    /**
     * Same pattern as getPlusImg, using the leaf-arrow base name.
     */
    public String getLastItemArrowImg(String colorCode) {

        return lastItemArrowImg + "_" + colorCode + ".png";
    }

    public boolean isResourceCenter() {
        return isResourceCenter;
    }
}
