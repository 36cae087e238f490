/*
 * Reads the "ToolsLoadView" section of the content behaviour JSON once and keeps the result in a
 * static instance that is created lazily. The constructor reads the title and the navigation flags
 * first. It then picks the left header button from the header's left view names, looks up that
 * button's image, finds the client icon, and finally reads four required tool settings. Callers
 * always go through getInstance. After reset() the next getInstance call reads the current
 * configuration again. JSON errors are logged and surface to the caller of getInstance as a
 * RuntimeException.
 */
package com.fr.sfcardio.bb_modules.content.content_view;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.viewBehavior.ImageButtonBehavior;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.tablet_view.AppViewType;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ToolsViewBehaviour extends HeaderBehavior {
    private static final String TOOL_NAVIGATION = "toolNavigation";
    private static final String IS_SWIPABLE = "isSwipable";
    private static final String TITLE = "title";
    private static final String ENABLE = "enable";
    private static final String TOOLS_LOAD_VIEW = "ToolsLoadView";
    /**
     * These are the values homeButtonType can hold. Which one it gets depends on the first match
     * in the left views check below, so it stays 0 when none of them matches.
     */
    private static final int TYPE_HOME = 3;
    private static final int TYPE_BACK = 4;
    private static final int TYPE_CLIENT_ICON = 5;

    private static final String IS_ENABLE_TOOL_HISTORY = "isEnableToolHistory";
    private static final String INTERACTIVE_LINK_PREFIX = "interactiveLinkPrefix";
    private static final String IS_SHOW_TOOLS_IN_CONTENT_VIEW = "isShowToolsInContentView";
    private static final String ACCESS_TOOLS_FROM_NON_DOWNLOADED_GLS = "accessToolsFromNonDownloadedGLs";

    /**
     * The cached instance is null before the first getInstance call and again after reset().
     */
    private static ToolsViewBehaviour instance;
    private boolean isEnableToolNavigation;
    private boolean isSwipable;
    private String title;
    private int homeButtonType;
    private boolean homeVisible;
    private String homebackButtonImage;
    private ImageButtonBehavior clientIcon;

    private boolean isSaveInteractiveToolHistory;
    private String interactivePrefix;
    private boolean isShowToolsInContentView;
    private boolean accessToolsFromNonDownloadedGLs;

    /**
     * getString and getBoolean throw JSONException when a key is missing, so title and the four
     * settings read at the end are required. toolNavigation and its flags are optional.
     */
    private ToolsViewBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleContentObject, TOOLS_LOAD_VIEW);
        try {

            AppCommonUI headerView = AppCommonUI.getInstance(context);
            JSONObject toolObject = Constants.BehaviouralAppModuleContentObject.getJSONObject(TOOLS_LOAD_VIEW);
            title = toolObject.getString(TITLE);
            // optJSONObject gives null when the key is absent, and optBoolean gives false. An
            // absent or incomplete toolNavigation therefore leaves both flags false.
            JSONObject toolNavigation = toolObject.optJSONObject(TOOL_NAVIGATION);
            if (toolNavigation != null) {
                isEnableToolNavigation = toolNavigation.optBoolean(ENABLE);
                isSwipable = toolNavigation.optBoolean(IS_SWIPABLE);
            }

            /*
            *  Removing home and back for tablet View
           * */
            if (AppViewType.getInstance(context).isTabletModeActivated()) {
                // This runs before the left view checks below, so those checks see the header
                // lists as this call leaves them.
                this.removeNavigationHomeBackObjects();
            }


            // The else-if order sets priority: home wins over back, and back wins over client. If
            // none is present, homeVisible stays false.
            if (this.getLeftViewsNames().contains("home")) {
                ImageButtonBehavior navHomeButton = (ImageButtonBehavior) headerView.getDesignInformation()
                        .getNavigationComponent("home");
                homeButtonType = TYPE_HOME;
                // The file in the HTML view images folder is preferred when it exists. Otherwise
                // the button's own image path is used.
                File imageFile = new File(Constants.getHtmlViewImagesPath((AppCompatActivity) context) +
                        "/" + navHomeButton
                        .getImage());
                if (imageFile.exists())
                    HomeButtonImage = Constants.getHtmlViewImagesPath((AppCompatActivity) context) + "/" +
                            navHomeButton
                                    .getImage();
                else
                    HomeButtonImage = navHomeButton.getImagePath();
                homeVisible = true;
            } else if (this.getLeftViewsNames().contains("back")) {
                homeButtonType = TYPE_BACK;
                homeVisible = true;
            } else if (this.getLeftViewsNames().contains("client")) {
                ImageButtonBehavior navHomeButton = (ImageButtonBehavior) headerView.getDesignInformation()
                        .getNavigationComponent("client");
                homeButtonType = TYPE_CLIENT_ICON;
                // The client icon path is built from the common images folder with no check that
                // the file exists.
                HomeButtonImage = Constants.getCommonImagesPath((AppCompatActivity) context) +
                        "/" + navHomeButton
                        .getImage();
                homeVisible = true;
            }

            // The back image path is read whichever left button was chosen above, including when
            // none was.
            homebackButtonImage = ((ImageButtonBehavior) headerView.getDesignInformation().
                    getNavigationComponent("back")).getImagePath();
            /*
            * Right navigation button for client
            * */
            if (this.getRightViewsNames().contains("client")) {
                clientIcon = headerView.getDesignInformation().getClientIcon();
            } else if (this.getLeftViewsNames().contains("client"))
                clientIcon = headerView.getDesignInformation().getClientIcon();

            isSaveInteractiveToolHistory = toolObject.getBoolean(IS_ENABLE_TOOL_HISTORY);
            interactivePrefix = toolObject.getString(INTERACTIVE_LINK_PREFIX);
            isShowToolsInContentView = toolObject.getBoolean(IS_SHOW_TOOLS_IN_CONTENT_VIEW);
            accessToolsFromNonDownloadedGLs = toolObject.getBoolean(ACCESS_TOOLS_FROM_NON_DOWNLOADED_GLS);

        } catch (JSONException e) {
            // The error is rethrown as a checked exception, so the half-built object is never
            // stored in instance.
            LogCatManager.printLog(e);
            throw new ResourceNotFoundOrCorruptException();
        }


    }

    /**
     * The context is used only on the first call, or on the first call after reset(). Later calls
     * return the cached object and ignore their argument.
     */
    public static ToolsViewBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new ToolsViewBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException ex) {
                throw new RuntimeException(ex.getMessage());
            }
        }
        return instance;
    }

    /**
     * Clearing the cache makes the next getInstance call build a new object from the configuration
     * as it is then.
     */
    public static void reset() {
        instance = null;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isEnableToolNavigation() {
        return isEnableToolNavigation;
    }

    public boolean isSwipable() {
        return isSwipable;
    }

    public ImageButtonBehavior getClientIcon() {
        return clientIcon;
    }

    public boolean isSaveInteractiveToolHistory() {
        return isSaveInteractiveToolHistory;
    }

    public boolean isShowToolsInContentView() {
        return isShowToolsInContentView;
    }

    public String getInteractivePrefix() {
        return interactivePrefix;
    }

    public boolean isAccessToolsFromNonDownloadedGLs() {
        return accessToolsFromNonDownloadedGLs;
    }

}
