/*
 * Parses the SubjectAreaHomeView object of the shared behavioural configuration in Constants into
 * fields that the getters return unchanged. Parsing runs once, in the private constructor reached
 * through getInstance, which caches the result. The enable flag gates the rest: when it is false
 * nothing else is read and every other field keeps its Java default. In an enabled section the
 * button block is mandatory and the label bar optional, and any missing required key aborts
 * construction.
 */
package com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton holding the "SubjectAreaHomeView" section of the behavioural configuration: whether
 * the subject area grid is the home screen, its page size, and the "get more
 * guidelines" button or label bar.
 */
public class SubjectAreaHomeViewBehaviour extends HeaderBehavior {

    /**
     * Key names inside the section; text, textColor, bgColor, fontSize and fontFamily are shared
     * by the button and the label objects.
     */
    private static final String SUBJECT_AREA_HOME_VIEW = "SubjectAreaHomeView";
    private static final String ENABLE = "enable";
    private static final String ITEMS_IN_PAGE = "itemsInPage";
    private static final String SHOW_GET_MORE_GL = "showGetMoreGL";
    private static final String GET_MORE_GL_BUTTON = "getMoreGLButton";
    private static final String MORE_GL_LABEL = "guidelineMoreGlLabel";
    private static final String SHOW = "show";
    private static final String TEXT = "text";
    private static final String TEXT_COLOR = "textColor";
    private static final String BG_COLOR = "bgColor";
    private static final String FONT_SIZE = "fontSize";
    private static final String FONT_FAMILY = "fontFamily";
    private static final String CORNER_RADIUS = "cornerRadius";
    private static final String HALF_WIDTH = "halfWidth";

    /**
     * Assigned only after the constructor returns, so a failed parse never leaves a half-filled
     * instance cached.
     */
    private static SubjectAreaHomeViewBehaviour instance;

    private boolean isSAViewEnable;
    private int itemsInPage;
    private boolean showGetMoreGL;

    private String moreGlBtnText;
    private int moreGlBtnTextColor;
    private int[] moreGlBtnBgColor;
    private int moreGlBtnTextSize;
    private String moreGlBtnTextFontFamily;
    private int moreGlBtnRediousCorners;
    private boolean isGLMoreButtonHalfWidth;

    /**
     * These stay false, 0 or null unless the label object exists with show set to true.
     */
    private boolean showGuidelineMoreGlLabel;
    private String guidelineMoreGlLabelText;
    private int guidelineMoreGlLabelTextColor;
    private int[] guidelineMoreGlLabelBgColor;
    private int guidelineMoreGlLabelTextSize;
    private String guidelineMoreGlLabelTextFontFamily;

    /**
     * enable is required. The rest is read only for an enabled subject area home; the label bar
     * only when its "show" flag is set.
     */
    private SubjectAreaHomeViewBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleObject, SUBJECT_AREA_HOME_VIEW);
        try {
            JSONObject homeView = Constants.BehaviouralAppModuleObject.getJSONObject(SUBJECT_AREA_HOME_VIEW);
            // Required: a missing enable key throws even when the section exists.
            isSAViewEnable = homeView.getBoolean(ENABLE);
            if (isSAViewEnable) {
                itemsInPage = homeView.getInt(ITEMS_IN_PAGE);
                // optBoolean yields false when the key is absent.
                showGetMoreGL = homeView.optBoolean(SHOW_GET_MORE_GL);

                // Required once enabled; a missing getMoreGLButton object fails the whole parse.
                JSONObject moreButton = homeView.getJSONObject(GET_MORE_GL_BUTTON);
                moreGlBtnText = moreButton.getString(TEXT);
                // Only the first colour of textColor is kept, while bgColor keeps every entry
                // getColors returns.
                moreGlBtnTextColor = getColors(moreButton.getJSONArray(TEXT_COLOR))[0];
                moreGlBtnBgColor = getColors(moreButton.getJSONArray(BG_COLOR));
                // fontSize is required, whereas fontFamily defaults to an empty string,
                // cornerRadius to 0 and halfWidth to false.
                moreGlBtnTextSize = moreButton.getInt(FONT_SIZE);
                moreGlBtnTextFontFamily = moreButton.optString(FONT_FAMILY);
                moreGlBtnRediousCorners = moreButton.optInt(CORNER_RADIUS);
                isGLMoreButtonHalfWidth = moreButton.optBoolean(HALF_WIDTH);

                // optJSONObject returns null for an absent or non-object value, so either case, or
                // a missing or false show flag, just leaves the label bar off; once show is true,
                // text, textColor, bgColor and fontSize become required.
                JSONObject label = homeView.optJSONObject(MORE_GL_LABEL);
                if (label != null && label.optBoolean(SHOW)) {
                    showGuidelineMoreGlLabel = true;
                    guidelineMoreGlLabelText = label.getString(TEXT);
                    guidelineMoreGlLabelTextColor = getColors(label.getJSONArray(TEXT_COLOR))[0];
                    guidelineMoreGlLabelBgColor = getColors(label.getJSONArray(BG_COLOR));
                    guidelineMoreGlLabelTextSize = label.getInt(FONT_SIZE);
                    guidelineMoreGlLabelTextFontFamily = label.optString(FONT_FAMILY);
                }
            }
        } catch (JSONException e) {
            // Logged first; the checked exception carries only the message.
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * A failed parse leaves instance null, so the next call parses again. The checked exception
     * becomes unchecked here.
     */
    public static SubjectAreaHomeViewBehaviour getInstance(Context context) {
        // Later calls return the cached instance and ignore the context argument.
        if (instance == null) {
            try {
                instance = new SubjectAreaHomeViewBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                // Wrapped as unchecked with the message only, so callers need no throws clause but
                // lose the original cause.
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * When false, the other getters return defaults: 0 items per page, false flags and null texts
     * and colours.
     */
    public boolean isSAViewEnable() {
        return isSAViewEnable;
    }

    /**
     * The header title of the subject area home ("title").
     */
    public String getHomeTitle() {
        // title is inherited from HeaderBehavior; this class never assigns it.
        return title;
    }

    /**
     * Number of subject area icons on one page of the home grid.
     */
    public int getItemsInPage() {
        return itemsInPage;
    }

    public boolean isShowGetMoreGL() {
        return showGetMoreGL;
    }

    public String getMoreGlBtnText() {
        return moreGlBtnText;
    }

    public int getMoreGlBtnTextColor() {
        return moreGlBtnTextColor;
    }

    /**
     * The stored array itself is returned, so a caller that changes it changes what later callers
     * get.
     */
    public int[] getMoreGlBtnBgColor() {
        return moreGlBtnBgColor;
    }

    public int getMoreGlBtnTextSize() {
        return moreGlBtnTextSize;
    }

    /**
     * Empty when the key is absent, null when the section is disabled.
     */
    public String getMoreGlBtnTextFontFamily() {
        return moreGlBtnTextFontFamily;
    }

    public int getMoreGlBtnRediousCorners() {
        return moreGlBtnRediousCorners;
    }

    public boolean isGLMoreButtonHalfWidth() {
        return isGLMoreButtonHalfWidth;
    }

    /**
     * Whether a label bar with a button replaces the plain "get more guidelines" button.
     */
    public boolean isShowGuidelineMoreGlLabel() {
        return showGuidelineMoreGlLabel;
    }

    public String getGuidelineMoreGlLabelText() {
        return guidelineMoreGlLabelText;
    }

    public int getGuidelineMoreGlLabelTextColor() {
        return guidelineMoreGlLabelTextColor;
    }

    public int[] getGuidelineMoreGlLabelBgColor() {
        // Null unless the label bar is shown.
        return guidelineMoreGlLabelBgColor;
    }

    public int getGuidelineMoreGlLabelTextSize() {
        return guidelineMoreGlLabelTextSize;
    }

    public String getGuidelineMoreGlLabelTextFontFamily() {
        return guidelineMoreGlLabelTextFontFamily;
    }
}
