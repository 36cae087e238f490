package com.fr.sfcardio.behavior.appbehavior;

import android.content.Context;
import android.content.res.Configuration;

import com.fr.sfcardio.behavior.viewBehavior.ImageButtonBehavior;
import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;
import com.fr.sfcardio.behavior.viewBehavior.ViewBehavior;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Base of the screen behaviours that have a header bar. The screen's object (key inside a module
 * object of the behavioral file) gives:
 * <pre>
 * "title": "Glossar",
 * "navigationBarContains": {"leftViews": ["back"], "rightViews": ["client"]},
 * "bgImage": {"portrait": "bg_port.png", "landscape": "bg_land.png"}      (optional)
 * "bgColor": ["#FFFFFF"]                                                   (optional)
 * </pre>
 * The views are named parts of AppCommonUI's "NavigationBarComponents"; the bar itself is the
 * "mainBar" part and the title is styled like the "title" part.
 */
public class HeaderBehavior extends Behavior {

    private static final String TITLE = "title";
    private static final String NAVIGATION_BAR_CONTAINS = "navigationBarContains";
    private static final String LEFT_VIEWS = "leftViews";
    private static final String RIGHT_VIEWS = "rightViews";
    private static final String BG_IMAGE = "bgImage";
    private static final String BG_COLOR = "bgColor";
    private static final String PORTRAIT = "portrait";
    private static final String LANDSCAPE = "landscape";
    private static final String HOME = "home";
    private static final String BACK = "back";
    private static final String CLIENT = "client";

    protected final Context context;
    protected String title;
    /** Path of the home button image, for the screens that show one. */
    protected String HomeButtonImage;
    private TextViewBehavior navigationBarTitle;
    private ViewBehavior mainNavBar;
    private final ArrayList<ViewBehavior> leftViews = new ArrayList<>();
    private final ArrayList<ViewBehavior> rightViews = new ArrayList<>();
    private final ArrayList<String> leftViewsNames = new ArrayList<>();
    private final ArrayList<String> rightViewsNames = new ArrayList<>();
    private int[] bgColor;
    private String portraitBgImage;
    private String landscapeBgImage;

    /**
     * @param behaviourObject module object of the behavioral file holding the screen's object
     * @param key             key of the screen's object
     * @throws ResourceNotFoundOrCorruptException when the screen's object is missing or its
     *                                            navigation lists are broken
     */
    public HeaderBehavior(Context context, JSONObject behaviourObject, String key) throws ResourceNotFoundOrCorruptException {
        this.context = context;
        AppCommonUI.DesignInformation design = AppCommonUI.getInstance(context).getDesignInformation();
        try {
            JSONObject screen = behaviourObject.getJSONObject(key);
            title = screen.optString(TITLE);
            ViewBehavior titleComponent = design.getNavigationComponent(TITLE);
            // A copy, so that setting this screen's title leaves the other screens' titles alone.
            navigationBarTitle = titleComponent instanceof TextViewBehavior
                    ? new TextViewBehavior((TextViewBehavior) titleComponent)
                    : new TextViewBehavior(title, 0xFF000000, 0, null, -1);
            navigationBarTitle.setText(title);
            mainNavBar = design.getMainBar();

            JSONObject contains = screen.optJSONObject(NAVIGATION_BAR_CONTAINS);
            if (contains != null) {
                JSONArray left = contains.getJSONArray(LEFT_VIEWS);
                JSONArray right = contains.getJSONArray(RIGHT_VIEWS);
                for (int i = 0; i < left.length(); i++) {
                    leftViewsNames.add(left.getString(i));
                    leftViews.add(design.getNavigationComponent(left.getString(i)));
                }
                for (int i = 0; i < right.length(); i++) {
                    rightViewsNames.add(right.getString(i));
                    rightViews.add(design.getNavigationComponent(right.getString(i)));
                }
            }

            JSONArray bgColors = screen.optJSONArray(BG_COLOR);
            if (bgColors != null) {
                bgColor = getColors(bgColors);
            }

            JSONObject bgImage = screen.optJSONObject(BG_IMAGE);
            if (bgImage != null) {
                portraitBgImage = bgImage.optString(PORTRAIT, null);
                landscapeBgImage = bgImage.optString(LANDSCAPE, portraitBgImage);
            }
        } catch (JSONException e) {
            throw new ResourceNotFoundOrCorruptException(e.getMessage());
        }
    }

    /**
     * Drops the home and back buttons (the tablet layout has its own navigation).
     */
    public void removeNavigationHomeBackObjects() {
        removeView(leftViewsNames, leftViews);
        removeView(rightViewsNames, rightViews);
    }

    private static void removeView(ArrayList<String> names, ArrayList<ViewBehavior> views) {
        for (int i = names.size() - 1; i >= 0; i--) {
            if (HOME.equals(names.get(i)) || BACK.equals(names.get(i))) {
                names.remove(i);
                views.remove(i);
            }
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        navigationBarTitle.setText(title);
    }

    /** Style and text of the title. */
    public TextViewBehavior getNavigationBarTitle() {
        return navigationBarTitle;
    }

    /** Style of the bar. */
    public ViewBehavior getMainNavBar() {
        return mainNavBar;
    }

    public ArrayList<ViewBehavior> getLeftViews() {
        return leftViews;
    }

    public ArrayList<ViewBehavior> getRightViews() {
        return rightViews;
    }

    public ArrayList<String> getLeftViewsNames() {
        return leftViewsNames;
    }

    public ArrayList<String> getRightViewsNames() {
        return rightViewsNames;
    }

    /**
     * @return 0 for a home button, 1 for a back button, -1 when the left side has neither
     */
    public int getNavigationLeftButtonType() {
        if (leftViewsNames.contains(HOME)) {
            return 0;
        } else if (leftViewsNames.contains(BACK)) {
            return 1;
        }
        return -1;
    }

    /** The client logo when the bar shows one on either side, else null. */
    public ImageButtonBehavior getClientIconInfo() {
        if (leftViewsNames.contains(CLIENT) || rightViewsNames.contains(CLIENT)) {
            return AppCommonUI.getInstance(context).getDesignInformation().getClientIcon();
        }
        return null;
    }

    /** Background colours of the screen, or null when it has none. */
    public int[] getBgColor() {
        return bgColor;
    }

    /**
     * Path of the background image for the orientation (Configuration.ORIENTATION_...), or null
     * when the screen has none. The landscape image falls back to the portrait one.
     */
    public String getBgImage(int orientation) {
        String image = orientation == Configuration.ORIENTATION_LANDSCAPE ? landscapeBgImage : portraitBgImage;
        if (image == null || image.equals("")) {
            return null;
        }
        return Constants.getCommonImagesPath(context) + "/" + image;
    }
}
