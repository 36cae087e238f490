package com.fr.sfcardio.bb_modules.home.home_screen_association.guideline;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding the "GuidelineHomeView" section of the behavioural configuration: whether the
 * guideline grid is the home screen, its page size, deleting and the "get more guidelines" button.
 */
public class GuidelineHomeViewBehaviour extends HeaderBehavior {

    private static final String GUIDELINE_HOME_VIEW = "GuidelineHomeView";
    private static final String SHOW_GUIDELINE_HOME_SCREEN = "showGuidelineHomeScreen";
    private static final String SHOW_GET_MORE_GL = "showGetMoreGL";
    private static final String ENABLE_GL_DELETING = "enableGLDeletingFunctionality";
    private static final String ITEMS_IN_PAGE = "itemsInPage";
    private static final String GET_MORE_GL_BUTTON = "getMoreGLButton";
    private static final String TEXT = "text";
    private static final String TEXT_COLOR = "textColor";
    private static final String BG_COLOR = "bgColor";
    private static final String CORNER_RADIUS = "cornerRadius";
    private static final String HALF_WIDTH = "halfWidth";

    private static GuidelineHomeViewBehaviour instance;

    /**
     * Whether the "get more guidelines" entry is offered; the download prompts choose their popup
     * type by it.
     */
    public boolean showGetMoreGL;
    private boolean showGuidelineHomeScreen;
    private boolean enableGLDeletingFunctionality;
    private int itemsInPage;
    private String moreGlBtnText;
    private int moreGlBtnTextColor;
    private int[] moreGlBgColor;
    private int moreGlBtnRediousCorners;
    private boolean isGLMoreButtonHalfWidth;

    /**
     * showGuidelineHomeScreen, itemsInPage and the getMoreGLButton block are required; a missing
     * one is rethrown as ResourceNotFoundOrCorruptException.
     */
    private GuidelineHomeViewBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleObject, GUIDELINE_HOME_VIEW);
        try {
            JSONObject homeView = Constants.BehaviouralAppModuleObject.getJSONObject(GUIDELINE_HOME_VIEW);
            showGuidelineHomeScreen = homeView.getBoolean(SHOW_GUIDELINE_HOME_SCREEN);
            showGetMoreGL = homeView.optBoolean(SHOW_GET_MORE_GL);
            enableGLDeletingFunctionality = homeView.optBoolean(ENABLE_GL_DELETING);
            itemsInPage = homeView.getInt(ITEMS_IN_PAGE);

            JSONObject moreButton = homeView.getJSONObject(GET_MORE_GL_BUTTON);
            moreGlBtnText = moreButton.getString(TEXT);
            moreGlBtnTextColor = getColors(moreButton.getJSONArray(TEXT_COLOR))[0];
            moreGlBgColor = getColors(moreButton.getJSONArray(BG_COLOR));
            moreGlBtnRediousCorners = moreButton.optInt(CORNER_RADIUS);
            isGLMoreButtonHalfWidth = moreButton.optBoolean(HALF_WIDTH);
        } catch (JSONException e) {
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * A failed parse leaves instance null, so the next call parses again. The checked exception
     * becomes unchecked here.
     */
    public static GuidelineHomeViewBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new GuidelineHomeViewBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    public boolean isShowGuidelineHomeScreen() {
        return showGuidelineHomeScreen;
    }

    public boolean isShowGetMoreGL() {
        return showGetMoreGL;
    }

    public boolean isEnableGLDeletingFunctionality() {
        return enableGLDeletingFunctionality;
    }

    /**
     * Number of icons on one page of the home grid.
     */
    public int getItemsInPage() {
        return itemsInPage;
    }

    public String getMoreGlBtnText() {
        return moreGlBtnText;
    }

    public int getMoreGlBtnTextColor() {
        return moreGlBtnTextColor;
    }

    public int[] getMoreglBgColor() {
        return moreGlBgColor;
    }

    public int getMoreGlBtnRediousCorners() {
        return moreGlBtnRediousCorners;
    }

    public boolean isGLMoreButtonHalfWidth() {
        return isGLMoreButtonHalfWidth;
    }
}
