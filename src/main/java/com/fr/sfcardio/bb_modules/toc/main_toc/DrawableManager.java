package com.fr.sfcardio.bb_modules.toc.main_toc;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

import com.fr.sfcardio.behavior.appbehavior.Constants;

import java.io.File;

/**
 * Paths of the home screen icons of guidelines, subject areas and folder items. Icons are PNG
 * files named by their icon name, in the folder of the screen density:
 * &lt;language resources&gt;/Images/HomeIcons/&lt;density&gt;/ (file storage 1), or
 * &lt;backup folder&gt;/&lt;language&gt;/HomeIcons/&lt;density&gt;/
 * (file storage 0). The icons of the items of a guideline folder are in a sub folder named by
 * the folder's guideline id. The last argument (an activity) is not read.
 */
public class DrawableManager {

    private static final String HOME_ICONS = "HomeIcons";

    public static String getGuidelineDrawableBitmapPath(AppCompatActivity activity, int fileStorage, String guidelineId,
                                                        String iconName, String baseId, Activity mainActivity) {
        return getFolderItemIconPath(activity, fileStorage, baseId, iconName);
    }

    public static String getToolDrawableBitmapPath(AppCompatActivity activity, int fileStorage, String guidelineId,
                                                   String iconName, String baseId, Activity mainActivity) {
        return getFolderItemIconPath(activity, fileStorage, baseId, iconName);
    }

    public static String getExtraFolderDrawableBitmapPath(AppCompatActivity activity, int fileStorage, String guidelineId,
                                                          String iconName, String baseId, Activity mainActivity) {
        return getFolderItemIconPath(activity, fileStorage, baseId, iconName);
    }

    public static String getPdfFolderDrawableBitmapPath(AppCompatActivity activity, int fileStorage, String guidelineId,
                                                        String iconName, String baseId, Activity mainActivity) {
        return getFolderItemIconPath(activity, fileStorage, baseId, iconName);
    }

    /**
     * Icon of a subject area, in the given density folder.
     */
    public static String getSubjectDrawableBitmapPath(AppCompatActivity activity, int fileStorage, String subjectAreaId,
                                                      String iconName, String densityFolderName, Activity mainActivity) {
        return getIconsPath(activity, fileStorage, densityFolderName) + File.separator + toFileName(iconName);
    }

    /**
     * Icon of a guideline on the home screen or in a subject area folder.
     */
    public static String getGuidelineFolderDrawableBitmapPath(AppCompatActivity activity, String guidelineId, String iconName,
                                                              String type, Activity mainActivity) {
        return getIconsPath(activity, 1, Constants.getDensityFolderName(activity)) + File.separator + toFileName(iconName);
    }

    private static String getFolderItemIconPath(AppCompatActivity activity, int fileStorage, String baseId, String iconName) {
        return getIconsPath(activity, fileStorage, Constants.getDensityFolderName(activity)) + File.separator + baseId
                + File.separator + toFileName(iconName);
    }

    private static String getIconsPath(AppCompatActivity activity, int fileStorage, String densityFolderName) {
        String base;
        if (fileStorage == 0) {
            base = Constants.getBackupPath() + File.separator + Constants.LANGUAGE_NAME + File.separator + HOME_ICONS;
        } else {
            base = Constants.getResoursePath(activity) + File.separator + "Images" + File.separator + HOME_ICONS;
        }
        return base + File.separator + densityFolderName;
    }

    private static String toFileName(String iconName) {
        return iconName.endsWith(".png") ? iconName : iconName + ".png";
    }
}
