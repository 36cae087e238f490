/*
 * Checks whether the app's downloaded behaviour data is present and loadable, and prints the
 * verdict to standard output. All the work happens in the constructor. It first looks for three
 * behaviour files on disk, and only if all of them exist does it try to load the data and build
 * each behaviour singleton. A missing file and a load failure lead to the same error message.
 * Nothing is returned to the caller, so the outcome is visible only in the console output.
 */
package com.fr.sfcardio.supporting_modules.poast;

import android.support.v7.app.AppCompatActivity;

import com.fr.sfcardio.app_start_modules.disclaimer.DisclaimerBehavior;
import com.fr.sfcardio.app_start_modules.user_guide_tutorial.UserGuideBehaviour;
import com.fr.sfcardio.bb_modules.bookmarks.BookmarkBehavior;
import com.fr.sfcardio.bb_modules.bottom_tab_bar.TabBarBehavior;
import com.fr.sfcardio.bb_modules.content.content_view.ContentViewBehavior;
import com.fr.sfcardio.bb_modules.imprint.common_behaviour.ImprintBehaviour;
import com.fr.sfcardio.bb_modules.infoview.bbtools.BBAppsBehaviour;
import com.fr.sfcardio.bb_modules.infoview.calendar.CalendarTocBehaviour;
import com.fr.sfcardio.bb_modules.infoview.how_to_use.HowToUseBehaviour;
import com.fr.sfcardio.bb_modules.infoview.infoviewscreen.InfoViewBehaviour;
import com.fr.sfcardio.bb_modules.infoview.jumping.CrossAppBehaviour;
import com.fr.sfcardio.bb_modules.infoview.settings.SettingBehaviour;
import com.fr.sfcardio.bb_modules.login.LoginBehaviour;
import com.fr.sfcardio.bb_modules.login.docheck.DocCheckBehavior;
import com.fr.sfcardio.bb_modules.newstool.NewsContentBehaviour;
import com.fr.sfcardio.bb_modules.newstool.NewsToolBehaviour;
import com.fr.sfcardio.bb_modules.notes.NotesBehavior;
import com.fr.sfcardio.bb_modules.search.SearchBehavior;
import com.fr.sfcardio.behavior.appbehavior.AppUpdateStatusBehaviour;
import com.fr.sfcardio.behavior.appbehavior.BaseBehavior;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.DeleteLangDataDialogBehavior;
import com.fr.sfcardio.behavior.appbehavior.DeleteNoteBehavior;
import com.fr.sfcardio.behavior.appbehavior.DownloadNewPackageDialogBehavior;
import com.fr.sfcardio.behavior.appbehavior.ExternalLinkBehavior;
import com.fr.sfcardio.behavior.appbehavior.HistoryDialogBehavior;
import com.fr.sfcardio.behavior.appbehavior.LicenseBehavior;
import com.fr.sfcardio.behavior.appbehavior.TocViewBehaviour;
import com.fr.sfcardio.extra_modules.glossar.GlossarBehavior;
import com.fr.sfcardio.extra_modules.member.MemberBehavior;
import com.fr.sfcardio.extra_modules.product.ProductBehavior;
import com.fr.sfcardio.extra_modules.sponsor.SponsorBehavior;
import com.fr.sfcardio.extra_modules.support.SupportBehaviour;
import com.fr.sfcardio.guidelines.GCMBehaviour;
import com.fr.sfcardio.supporting_modules.dataholders.ToolsHandler;
import com.fr.sfcardio.supporting_modules.get_more_view.DownloadViewBehaviour;

import java.io.File;

public class CrossVerifyAppData {

    /**
     * Activity passed to Constants and to the getInstance calls that need a context; it is kept
     * for the object's lifetime.
     */
    private final AppCompatActivity ctx;

    /**
     * Construction performs the whole check synchronously on the calling thread, including disk
     * access and data loading, so building this on the main thread blocks it until the check ends.
     */
    public CrossVerifyAppData(AppCompatActivity appCompatActivity) {
        ctx = appCompatActivity;

        // The file check runs first so that loading is never attempted when a file is absent; both
        // failure paths print the same message.
        if (isInitialFilesExist()) {
            if (isDataIsCorrect()) {
                dataCorrectMsg();
            } else {
                dataErrorMsg();
            }
        } else {
            dataErrorMsg();
        }

    }

    /**
     * Output goes to System.out, which Android routes to logcat; no dialog or other UI is shown.
     */
    private void dataCorrectMsg() {
        System.out.println("your current data have not any error ");
    }

    private void dataErrorMsg() {
        System.out.println("please download data again as your current data has some error ");
    }

    /**
     * checking if initial data exists or not
     */
    private boolean isInitialFilesExist() {
        // Each path comes from Constants for this context; new File only builds a path object, and
        // exists() below does the actual disk check.
        File baseBehaviorFile = new File(Constants.getBaseBehaviouralFilePath(ctx));//check if base behaviour file exists

        File behaviorFile = new File(Constants.getBehavioralFilePath(ctx));//check if behaviour file exists

        File licenseBehaviorFile = new File(Constants.getLicenseBehaviouralFilePath(ctx));//check if license behaviour file exists
        //if files exist we return true either we return false
        if (baseBehaviorFile.exists() && behaviorFile.exists() && licenseBehaviorFile.exists()) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * checking if initial data loads without errors
     */
    private boolean isDataIsCorrect() {
        // Calls Constants.initInitialData first, then asks each behaviour class for its instance
        // in this order. The return values are ignored, since the point is only whether building
        // them throws.
        try {
            Constants.initInitialData(ctx);
            // Some getInstance calls take the activity and some take no argument; if
            // Constants.initInitialData throws, none of these run.
            AppUpdateStatusBehaviour.getInstance();
            BaseBehavior.getInstance();
            BBAppsBehaviour.getInstance(ctx);
            BookmarkBehavior.getInstance(ctx);
            CalendarTocBehaviour.getInstance(ctx);
            CommonStringBehavior.getInstance();
            DownloadViewBehaviour.getInstance(ctx);
            ContentViewBehavior.getInstance(ctx);
            CrossAppBehaviour.getInstance();
            DeleteLangDataDialogBehavior.getInstance();
            DeleteNoteBehavior.getInstance();
            DisclaimerBehavior.getInstance(ctx);
            DocCheckBehavior.getInstance(ctx);
            DownloadNewPackageDialogBehavior.getInstance();
            ExternalLinkBehavior.getInstance();
            GCMBehaviour.getInstance();
            GlossarBehavior.getInstance(ctx);
            HistoryDialogBehavior.getInstance();
            HowToUseBehaviour.getInstance(ctx);
            ImprintBehaviour.getInstance(ctx);
            InfoViewBehaviour.getInstance(ctx);
            LicenseBehavior.getInstance(ctx);
            LoginBehaviour.getInstance(ctx);
            MemberBehavior.getInstance(ctx);
            NewsContentBehaviour.getInstance(ctx);
            NewsToolBehaviour.getInstance(ctx);
            NotesBehavior.getInstance(ctx);
            ProductBehavior.getInstance(ctx);
            ToolsHandler.getInstance(ctx);
            SearchBehavior.getInstance(ctx);
            SettingBehaviour.getInstance(ctx);
            SponsorBehavior.getInstance(ctx);
            SupportBehaviour.getInstance(ctx);
            TabBarBehavior.getInstance(ctx);
            TocViewBehaviour.getInstance(ctx);
            UserGuideBehaviour.getInstance(ctx);

        } catch (Exception e) {
            return false;
        }


        // Reached only when initialisation and every getInstance call returned without throwing.
        return true;
    }


}
