package com.fr.sfcardio.guidelines;
import android.animation.Animator;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.fr.sfcardio.app_start_modules.gdpr.GDPR;
import com.fr.sfcardio.bb_modules.bookmarks.BookmarksViewFragment;
import com.fr.sfcardio.bb_modules.bottom_tab_bar.BottomTabBarView;
import com.fr.sfcardio.bb_modules.bottom_tab_bar.OnBottomTabBarUpdatedinterface;
import com.fr.sfcardio.bb_modules.content.content_view.ContentNode;
import com.fr.sfcardio.bb_modules.content.content_view.ContentView;
import com.fr.sfcardio.bb_modules.content.content_view.NavigationLeftButtonClickListener;
import com.fr.sfcardio.bb_modules.content.content_view.OnHomeClickListener;
import com.fr.sfcardio.bb_modules.content.content_view.OnUpdateContentListener;
import com.fr.sfcardio.bb_modules.content.content_view.PageChangedListener;
import com.fr.sfcardio.bb_modules.content.content_view.onRefreshContentWebView;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.GuidelinesPDFManagerBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.subject_area.SubjectAreaDialogFolder;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.GuidelineFolderItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.HomeScreenDialogFolder;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DynamicDropDown;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.PharmaHomeViewFragment;
import com.fr.sfcardio.bb_modules.imprint.multipage.ImprintTocItemClickListener;
import com.fr.sfcardio.bb_modules.infoview.extra.LanguageChangeListener;
import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;
import com.fr.sfcardio.bb_modules.notes.NotesViewFragment;
import com.fr.sfcardio.bb_modules.search.SearchViewFragment;
import com.fr.sfcardio.bb_modules.toc.main_toc.DynamicTocLoader;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocFragment;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.TocViewBehaviour;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.dialog.AllInteractiveDialogFolder;
import com.fr.sfcardio.supporting_modules.dialog.CustomFolderViewDialogFragment;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Central callback hub: the activity implements every listener its fragments, dialogs and grids
 * report to, so each of these screens routes its events back through this class.
 */
public class MainActivity extends AppCompatActivity implements onRefreshContentWebView, PagerAdapterData, OnGridItemDeletedInterface, NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface, DragDropGridHomeFolder.ClickMessenger, DragDropGrid.ClickMessenger, ContentView.NoteBookmarkInteface,
        OnHomeClickListener, SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface, BottomTabBarView.OnBottomBarItemClickInterface, OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick, SocialMediaPopupView.OnPopupViewClick,
        OnUpdateContentListener, ResourceNotFoundOrCorruptListener, ContinueButtonListener, LanguageChangeListener, PageChangedListener, AppResumeListener, pdfViewer, OnBottomTabBarUpdatedinterface,
        DynamicDropDown.DropDownViewClick, ImprintTocItemClickListener, BaseFragment.FragmentStopListener, TakeScreenShots, FragmentChange, OnSelectedGLDownload, TocFragment.TocItemClickListener, ExceptionListener,
        NewsToolFragment.NewsClickInterface, NavigationLeftButtonClickListener, GDPR.IGDPRCallback, onBackupRestoreCall, DebugFragment.DebugDataPassingInterface,
        com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode> {

    private AppCompatActivity mainCtx;
    private AllInteractiveDialogFolder allInteractiveDialogFolder;
    private HomeScreenDialogFolder homeScreenFolder;
    private CustomFolderViewDialogFragment customFolderViewDialogFragment;
    private SubjectAreaDialogFolder subjectAreaDialogFolder;
    /**
     * Static, so the edit flag is shared by every instance of this activity. Click handlers
     * re-read it from the open folder before acting, and onParentClicked clears it.
     */
    private static boolean isGLEdit = false;
    private String guidelineId;
    private PDFViewer pdfViewer;
    String landingGuidelineId;

    private boolean isclickingHistoryTab;

    private void extractPackageData() {
        // Package data is unpacked only when the behavioral file is absent. Otherwise startup
        // continues straight to the continue step.
        if (!new File(Constants.getBehavioralFilePath(this)).exists()) {
            new UnzipExeternalData().execute(0);
        } else {
            onContinueButtonListener();
        }
    }

    /**
     * Copies a file from the assets to the given path.
     *
     * @param frm source path
     * @param to  destination file path
     */
    private void copyfileFromAssets(String frm, String to) {
        try {
            InputStream in = getResources().getAssets().open(frm);
            OutputStream out = new FileOutputStream(to);
            // Copies in 1024-byte chunks. Only the bytes actually read are written, since the last
            // chunk is usually shorter, and -1 marks the end of the asset.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            LogCatManager.printLog(e);
            onResourceNotFoundOrCorrupt();
        }
    }

    @Override
    public void onItemClicked(String jsonObjectString, String guidelineId) {
        // Every grid click clears the history-tab flag.
        isclickingHistoryTab = false;
        // Looked up once for all cases. A value of 0 leads to the inactive-guideline popup in the
        // Guideline, GuidelineFolder and Extra branches.
        int activeStatus = HomeScreenDatabaseHandler.getInstance(this).getHtmlActiveStatusFromGuidelineManager(guidelineId);
        try {
            // Folder items open over the home screen, so the ad slider stays visible for them and
            // is hidden for every other item type.
            if (!"SubjectArea".equals(jsonObjectString) && !"GuidelineFolder".equals(jsonObjectString)) {
                showAdSlider(false);
            }

            // A null jsonObjectString makes the string switch throw NullPointerException, which is
            // reported through onException like any other failure.
            switch (jsonObjectString) {
                case "Guideline":
                    if (homeScreenFolder != null) {
                        if (GuidelinesPDFManagerBehaviour.getInstance(this).isGuidelinePDFManagerEnabled()) {
                            // The notification dot is cleared before the active check, so tapping
                            // an inactive guideline still removes its dot.
                            HomeScreenDatabaseHandler.getInstance(this).setNotificationDotForGuidelineItem("Guideline_" + guidelineId, 0);
                        }
                        // Inactive guidelines are blocked only while the PDF manager is enabled.
                        // Otherwise activeStatus is ignored here.
                        if (activeStatus == 0 && GuidelinesPDFManagerBehaviour.getInstance(this).isGuidelinePDFManagerEnabled())
                            showGuidelineInactivePop();
                        else {
                            isGLEdit = HomeScreenDialogFolder.isGLEDit();
                            if (isGLEdit) {
                                // In edit mode a tap ends editing of the folder grid instead of
                                // opening the guideline.
                                homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
                            } else {
                                this.guidelineId = guidelineId;
                                landingGuidelineId = guidelineId;
                                String tag = "Guideline_" + guidelineId;
                                GuidelineFolderItem gldItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineFolderItem(tag);
                                // The splash is requested before the TOC, and the TOC load below
                                // still runs afterwards.
                                if (TocViewBehaviour.getInstance(mainCtx).isShowSplashBeforeTOC()) {
                                    loadSplashView(this.guidelineId, 1);
                                }
                                // A non-empty extra parameter selects a specific TOC, and the
                                // default TOC is used otherwise. Tags look like "Guideline_42".
                                if (gldItem != null && (gldItem.getExtraParameter() != null && gldItem.getExtraParameter().length() > 0)) {
                                    loadGuidelineToc(gldItem.getExtraParameter());
                                } else {
                                    loadToc();
                                }
                            }
                        }
                    } else {
                        // With no folder dialog open there is no edit-mode check and no
                        // active-status check.
                        this.guidelineId = guidelineId;
                        landingGuidelineId = guidelineId;
                        String tag = "Guideline_" + guidelineId;
                        GuidelineFolderItem gldItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineFolderItem(tag);
                        if (TocViewBehaviour.getInstance(mainCtx).isShowSplashBeforeTOC()) {
                            loadSplashView(this.guidelineId, 1);
                        }
                        if (gldItem != null && (gldItem.getExtraParameter() != null && gldItem.getExtraParameter().length() > 0)) {
                            loadGuidelineToc(gldItem.getExtraParameter());
                        } else {
                            loadToc();
                        }
                    }
                    break;

                case "GuidelineFolder":
                    if (activeStatus == 0 && GuidelinesPDFManagerBehaviour.getInstance(this).isGuidelinePDFManagerEnabled()) {
                        String subjectAreaGuideline = HomeScreenDatabaseHandler.getInstance(this).getSubjectAreaIDByGuidelineID(guidelineId);
                        showGuidelineInactivePop(subjectAreaGuideline);
                    } else {
                        handleHomeFolderIconsClick(guidelineId);
                    }
                    break;

                case "PDF_ITEM":
                    // Builds the tag from the type name, e.g. "PDF_ITEM_42".
                    String pdfTag = jsonObjectString + "_" + guidelineId;
                    GuidelineFolderItem gldPDFItem = HomeScreenDatabaseHandler.getInstance(this).getGuidelineFolderItem(pdfTag);
                    loadPDFViewer(gldPDFItem.getGuidelineID(), gldPDFItem.getItemName(), gldPDFItem.getExtraParameter());
                    break;

                case "Tool":
                    // The interactive folder is checked first. Either early return skips loading
                    // the tool while a grid is being edited.
                    if (allInteractiveDialogFolder != null) {
                        isGLEdit = allInteractiveDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            allInteractiveDialogFolder.editFolderGRID(allInteractiveDialogFolder.homeviewIconsAdapter, allInteractiveDialogFolder.homeIconsGrid, false, true);
                            return;
                        }
                    }
                    if (homeScreenFolder != null) {
                        isGLEdit = HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
                            return;
                        }
                    }
                    loadToolContent(guidelineId);
                    break;

                case "Extra":
                    if (homeScreenFolder != null) {
                        if (activeStatus == 0) {
                            showGuidelineInactivePop();
                        } else {
                            isGLEdit = HomeScreenDialogFolder.isGLEDit();
                            if (isGLEdit) {
                                homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
                                return;
                            }
                        }
                    }
                    LoadExtraView(guidelineId);
                    break;

                case "SubjectArea":
                    handleSubjectAreaFolderIconsClick(guidelineId);
                    break;


                // The id is expected as "viewId/param", e.g. "2001/abc" becomes loadView(2001, -1,
                // "abc"). A missing slash or a non-numeric first part throws, which lands in the
                // catch below. Nothing happens unless the custom folder dialog is open.
                case "CustumFragment":
                    if (customFolderViewDialogFragment != null) {

                        customFolderViewDialogFragment.dismiss();
                        String id[] = guidelineId.split("/");
                        loadView(Integer.valueOf(id[0]), -1, id[1]);
                    }
                    break;

                default:
                    break;
            }
        } catch (Exception e) {
            // Every failure in click handling is reported with the code 100.
            onException(e, 100);
        }
    }


    /**
     * Method to open the different standalone views
     *
     * @param extraItemId id of the extra item
     * @return boolean
     */
    private boolean LoadExtraView(String extraItemId) {
        // Always returns true.
        boolean isReturnTrue = true;
        String tag = "Extra_" + extraItemId;
        GuidelineFolderItem item = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineFolderItem(tag);
        // Maps the item's view id to the second loadView argument. 2001, 2002 and 1006 all use 1,
        // 2 uses 1004, 1005 uses 3004, and 30, 50001 and 50002 reuse their own id.
        if (item.getViewID() == 2001 || item.getViewID() == 2002) {
            loadView(item.getViewID(), 1, item.getExtraParameter());
        } else if (item.getViewID() == 2) {
            loadView(item.getViewID(), 1004, item.getGuidelineID(), item.getExtraParameter());
        } else if (item.getViewID() == 50001) {
            loadView(item.getViewID(), 50001, item.getGuidelineID(), item.getExtraParameter());
        } else if (item.getViewID() == 50002) {
            loadView(item.getViewID(), 50002, item.getGuidelineID(), item.getExtraParameter());
        } else if (item.getViewID() == 1005) {
            loadView(item.getViewID(), 3004, item.getExtraParameter(), item.getGoogleAnalyticsName());
        } else if (item.getViewID() == 30) {
            loadView(item.getViewID(), 30, item.getExtraParameter(), item.getGuidelineID(), item.getItemName());
        } else if (item.getViewID() == 1006) {
            loadView(item.getViewID(), 1, item.getExtraParameter());
        } else {
            // Any other view id receives the whole folder item, with 6002.
            loadView(item.getViewID(), 6002, item);
        }
        return isReturnTrue;
    }

    /**
     * Click events for the parents
     */
    @Override
    public void onParentClicked(int index) {
        // Only a click on index 0 leaves edit mode. The flag is cleared first, then the grids of
        // any open folders are redrawn.
        if (isGLEdit && index == 0) {
            isGLEdit = false;
            if (homeScreenFolder != null) {
                homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
            }
            if (subjectAreaDialogFolder != null)
                subjectAreaDialogFolder.editGRID(subjectAreaDialogFolder.homeIconsGrid, false, true);
        }

    }



    private void prepareLayout() {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // An empty fragment occupies the top container as a placeholder.
        Fragment loadedFragment = new Fragment();
        fragmentTransaction.add(R.id.frameTopContainer, loadedFragment);
        // Allows the commit even after the activity state has been saved. The added fragment may
        // then be missing when that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

}
