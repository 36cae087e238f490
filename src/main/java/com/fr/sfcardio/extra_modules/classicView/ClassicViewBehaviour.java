/*
 * Keeps the classic-view settings from the ClassicViewController object of the shared behaviour
 * JSON as one lazily created instance. The constructor copies the navigation flags, colour code,
 * image base names and chapter list into fields. getInstance builds the instance on first use, and
 * reset or setInstance replace it. The chapter list feeds loadTreeViewTocForClassicView, which
 * turns each entry into a top-level node. The image getters join the colour code and a .png suffix
 * onto the stored base names.
 */
package com.fr.sfcardio.extra_modules.classicView;

import android.content.Context;

import com.fr.sfcardio.bb_modules.content.content_view.ContentNode;
import com.fr.sfcardio.bb_modules.toc.toclib.NoNodeFoundException;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeView;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassicViewBehaviour extends HeaderBehavior {

    private static ClassicViewBehaviour instance;
    private ArrayList<String> classicViewItemList;

    private static final String SHOW_TITLE_NAVIGATION_BAR = "showTitleNavigationBar";
    private static final String SHOW_HOME_ON_NAVIGATION = "showHomeOnNavigationBar";
    private boolean showiTileNavigationBar;
    private boolean showHomeOnNavigationBar;

    private static final String CLASSIC_VIEW_CHAPTERS = "classicViewChapters";

    private static final String COLOR_CODE = "colorCode";
    private String colorCode;

    private static final String NEXT_ARROW_IMG = "nextArrowImg";
    private String nextArrowImg;

    private static final String PREV_ARROW_IMG = "prevArrowImg";
    private String prevArrowImg;

    private static final String HOME_IMG = "homeImg";
    private String homeImg;
    private static final String CLASSIC_VIEW_CONTROLLER = "ClassicViewController";

    /**
     * A JSONException is only printed. If the controller object is missing, every field keeps its
     * default. If the chapters array is missing, the colour and image fields after it stay unset
     * and classicViewItemList stays null.
     */
    private ClassicViewBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleExtraObject, CLASSIC_VIEW_CONTROLLER);
        JSONObject appBehavior = Constants.BehaviouralAppModuleExtraObject;

        try {
            JSONObject jsonObject = appBehavior.getJSONObject(CLASSIC_VIEW_CONTROLLER);
            // optBoolean gives false when the key is absent, so a missing flag hides that
            // navigation element.
            showiTileNavigationBar = jsonObject.optBoolean(SHOW_TITLE_NAVIGATION_BAR);
            showHomeOnNavigationBar = jsonObject.optBoolean(SHOW_HOME_ON_NAVIGATION);
            JSONArray arrayClassicView = jsonObject.getJSONArray(CLASSIC_VIEW_CHAPTERS);
            colorCode = jsonObject.optString(COLOR_CODE);
            nextArrowImg = jsonObject.optString(NEXT_ARROW_IMG);
            prevArrowImg = jsonObject.optString(PREV_ARROW_IMG);
            homeImg=jsonObject.optString(HOME_IMG);
            int length = arrayClassicView.length();
            classicViewItemList = new ArrayList<>();
            for (int i = 0; i < length; i++) {
                // Each entry is stored through toString, so a number such as 4 is kept as the text
                // "4".
                classicViewItemList.add(arrayClassicView.get(i).toString());
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the first call uses context. Later calls return the cached object until reset clears
     * it. The checked construction exception is rethrown unchecked, carrying only its message.
     */
    public static ClassicViewBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new ClassicViewBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    public static void setInstance(ClassicViewBehaviour instance) {
        ClassicViewBehaviour.instance = instance;
    }

    public static void reset() {
        instance = null;
    }

    public ArrayList<String> getClassicViewItemList() {
        return classicViewItemList;
    }


    public boolean isShowTileNavigationBar() {
        return showiTileNavigationBar;
    }

    public TreeView<ContentNode> loadTreeViewTocForClassicView() {

        TreeView<ContentNode> toc = new TreeView<>();
        try {
            for (int i = 1; classicViewItemList != null && i <= classicViewItemList.size(); i++) {
                // One top-level node per chapter, numbered from 1
                toc.addChild(new ContentNode(i + ".0.0.0", title + classicViewItemList.get(i-1),
                        "ClassicView_" + classicViewItemList.get(i-1), "-1", false, false, null, null, null,
                        null));
            }

        } catch (NoNodeFoundException e) {
            e.printStackTrace();
        }

        return toc;
    }

    public String getNextArrowImg() {
        // For a base name "arrow_next" and colour code "red", this returns "arrow_next_red.png".
        // The previous-arrow and home getters below follow the same pattern.
        return nextArrowImg+"_"+colorCode+".png";
    }

    public String getPrevArrowImg() {
        return prevArrowImg+"_"+colorCode+".png";
    }

    public String getHomeImg() {
        return homeImg+"_"+colorCode+".png";
    }

    public String getColorCode() {
        return colorCode;
    }

    public boolean isShowHomeOnNavigationBar() {
        return showHomeOnNavigationBar;
    }

}
