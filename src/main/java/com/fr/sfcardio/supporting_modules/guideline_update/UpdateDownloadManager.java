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
 * <p>
 * With the argument "content_download_url_list" (a language package's links, from the activity's
 * downloadLanguagePackage) it installs those packages instead, and the result comes under 500.
 */
public class UpdateDownloadManager extends GuidelineDownloadManager {
    public static final int REQUEST_LANGUAGE_DOWNLOAD = 500;
    private static final String LANGUAGE_PACKAGE_LINKS = "content_download_url_list";

    @Override
    protected ArrayList<DownloadItem> getDownloadItems() {
        ArrayList<DownloadItem> items = new ArrayList<>();
        ArrayList<String> links = getArguments().getStringArrayList(LANGUAGE_PACKAGE_LINKS);
        if (links != null) {
            for (String link : links) {
                DownloadItem item = new DownloadItem();
                item.onlineDataDownloadPath = link;
                items.add(item);
            }
            return items;
        }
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

    @Override
    protected int getRequestCode() {
        return getArguments().containsKey(LANGUAGE_PACKAGE_LINKS) ? REQUEST_LANGUAGE_DOWNLOAD : super.getRequestCode();
    }
}
