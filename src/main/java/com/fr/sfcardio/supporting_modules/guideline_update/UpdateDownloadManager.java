package com.fr.sfcardio.supporting_modules.guideline_update;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.get_more_view.DownloadItem;
import com.fr.sfcardio.supporting_modules.get_more_view.GuidelineDownloadManager;

import java.util.ArrayList;

/**
 * Downloads and installs every content update recorded in the home database and not downloaded
 * yet (after the update check and the login it asked for). Arguments: "download_view_type",
 * "download_view_user_message"; the packages go into the base resource path. The result reaches
 * the activity under request code 480, as GuidelineDownloadManager describes.
 */
public class UpdateDownloadManager extends GuidelineDownloadManager {

    @Override
    protected ArrayList<DownloadItem> getDownloadItems() {
        ArrayList<DownloadItem> items = new ArrayList<>();
        for (UpdateItem update : HomeScreenDatabaseHandler.getInstance(getActivity()).getUndownloadedUpdates()) {
            DownloadItem item = new DownloadItem();
            item.guidelineName = update.updateText;
            item.setUpdateID(update.updateID);
            item.onlineDataDownloadPath = update.zipPath;
            items.add(item);
        }
        return items;
    }

    @Override
    protected String getDestinationPath() {
        return Constants.getBaseResoursePath(getActivity());
    }

    @Override
    protected boolean isContentUpdate() {
        return true;
    }
}
