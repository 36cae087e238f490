package com.fr.sfcardio.tablet_view;

import android.animation.Animator;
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
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GuidelineGridAdapter;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnLoadViewInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.GuidelinesPDFManagerBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager.pdf_viewer.PDFViewer;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineHomeViewBehaviour;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;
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
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.TocViewBehaviour;
import com.fr.sfcardio.behavior.appbehavior.ToolInfo;
import com.fr.sfcardio.extra_modules.HealthDebug.DebugFragment;
import com.fr.sfcardio.extra_modules.social_media.SocialMediaPopupView;
import com.fr.sfcardio.guidelines.AppResumeListener;
import com.fr.sfcardio.guidelines.ContinueButtonListener;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.guidelines.onBackupRestoreCall;
import com.fr.sfcardio.guidelines.pdfViewer;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.animations.fragments.FragmentChange;
import com.fr.sfcardio.supporting_modules.dialog.AllInteractiveDialogFolder;
import com.fr.sfcardio.supporting_modules.dialog.CustomFolderViewDialogFragment;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGrid;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.get_more_view.OnSelectedGLDownload;
import com.fr.sfcardio.supporting_modules.modules.ExceptionListener;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.modules.TakeScreenShots;
import java.util.ArrayList;

public class TabletViewActivity extends AppCompatActivity implements OnGridItemDeletedInterface, PagerAdapterData,
        OnTabletViewInterface , onRefreshContentWebView, NotesViewFragment.NotesClickInterface,
        BookmarksViewFragment.BookmarkClickInterface,DragDropGrid.ClickMessenger,DragDropGridHomeFolder.ClickMessenger,GuidelineGridAdapter.MsgSender,
        ContentView.NoteBookmarkInteface, OnHomeClickListener,
        SearchViewFragment.OnSearchItemClick, DynamicTocLoader.onAsynchTaskConcluded,
        OnLoadViewInterface,BottomTabBarView.OnBottomBarItemClickInterface,OnLoadFragment, OnSaveHistoryListener, Animator.AnimatorListener, OnGridItemClickListener, PharmaHomeViewFragment.HomeViewClick,
        SocialMediaPopupView.OnPopupViewClick, DynamicDropDown.DropDownViewClick, OnUpdateContentListener,ResourceNotFoundOrCorruptListener,
        ContinueButtonListener,LanguageChangeListener, OnBottomTabBarUpdatedinterface,FragmentChange,ExceptionListener,PageChangedListener, AppResumeListener,
ImprintTocItemClickListener, BaseFragment.FragmentStopListener,NavigationLeftButtonClickListener,pdfViewer,onBackupRestoreCall, OnSelectedGLDownload,
        NewsToolFragment.NewsClickInterface, TocFragment.TocItemClickListener, TakeScreenShots, DebugFragment.DebugDataPassingInterface,
        com.fr.sfcardio.bb_modules.content.new_content_view.ContentView.PopulateTreeView<ContentNode>, GDPR.IGDPRCallback {
    private PDFViewer pdfViewer;

    @Override
    public void onItemClicked(String itemType, String guidelineId) {
        isclickingHistoryTab = false;
        // This status is looked up for every item type, using the raw clicked id. Only the
        // Guideline and Extra branches use it.
        int htmlActiveStatusFromGuidelineManager = HomeScreenDatabaseHandler.getInstance(this).getHtmlActiveStatusFromGuidelineManager(guidelineId);
        try {
            switch (itemType) {
                // check type of item clicked
                case "SubjectArea":
                    // navigate to other folder

                    handleSubjectAreaFolderIconsClick(guidelineId);
                    break;
                case "GuidelineFolder":

                    // navigate to other folder
                    handleHomeFolderIconsClick(guidelineId);
                    break;
                case "Guideline": {
                    // load selected guideline
                    boolean openedFromFolder = homeScreenFolder != null;
                    if (openedFromFolder) {

                        if (GuidelinesPDFManagerBehaviour.getInstance(this).isGuidelinePDFManagerEnabled()) {
                            // The notification dot is cleared before the inactive check, so it is
                            // reset even when the guideline then refuses to open.
                            HomeScreenDatabaseHandler.getInstance(this).setNotificationDotForGuidelineItem("Guideline_" + guidelineId, 0);
                        }
                        // The inactive check applies only to clicks from a folder and only while
                        // the PDF manager is enabled. A status of 0 shows the inactive popup
                        // instead of loading.
                        if (htmlActiveStatusFromGuidelineManager == 0 && GuidelinesPDFManagerBehaviour.getInstance(this).isGuidelinePDFManagerEnabled()) {
                            showGuidelineInactivePop();
                            return;
                        }
                        // While the folder grid is in edit mode, a click only leaves edit mode and
                        // opens nothing. The result is stored in the static flag shared by every
                        // instance of this activity.
                        isGLEdit = HomeScreenDialogFolder.isGLEDit();
                        if (isGLEdit) {
                            homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
                            return;
                        }


                    }

                    // Both ids are set before any view is loaded so the loaded views see the
                    // clicked guideline.
                    this.guidelineId = guidelineId;
                    landingGuidelineId = guidelineId;

                    GuidelineFolderItem guidelineItem = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineFolderItem("Guideline_" + guidelineId);

                    // show the splash view before the TOC when configured
                    if (TocViewBehaviour.getInstance(mainCtx).isShowSplashBeforeTOC()) {
                        loadSplashView(this.guidelineId, 1);
                    }

                    // A non-empty extra parameter picks a TOC built from that parameter. Otherwise
                    // a folder click gets the default guideline TOC and any other click gets the
                    // main TOC. Every path loads the master view with id 1001.
                    if (guidelineItem != null && guidelineItem.getExtraParameter() != null && guidelineItem.getExtraParameter().length() > 0) {
                        onLoadMasterView(getGuidelineTocFragment(guidelineItem.getExtraParameter()), 1001);

                    } else if (openedFromFolder) {
                        onLoadMasterView(getGuidelineTocFragment(null), 1001);
                    } else {
                        onLoadMasterView(loadToc(), 1001);
                    }
                }
                break;
                case "Tool":
                    // open that view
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
                    loadToolHtmlPage(guidelineId);


                    break;
                case "Extra":
                    if (homeScreenFolder != null) {
                        if (htmlActiveStatusFromGuidelineManager == 0) {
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
                case "PDF_ITEM":
                    // The database key is "PDF_ITEM_<id>". If the lookup yields no item, the
                    // exception is caught below and reported with code 100.
                    GuidelineFolderItem folderItem = HomeScreenDatabaseHandler.getInstance(this).getGuidelineFolderItem(itemType + "_" + guidelineId);
                    loadPDFViewer(folderItem.getGuidelineID(), folderItem.getItemName(), folderItem.getExtraParameter());

                    break;
                case "CustumFragment":
                    if (customFolderViewDialogFragment != null) {
                        customFolderViewDialogFragment.dismiss();
                        String[] clickedExtra = guidelineId.split("/");
                        loadView(Integer.parseInt(clickedExtra[0]), -1, clickedExtra[1]);
                    }
                    break;
            }
        } catch (Exception e) {
            // Every failure while handling a click is reported with the same code, 100, whatever
            // the item type.
            onException(e, 100);
        }
    }

    private void loadToolHtmlPage(String guidelineId) {
        ToolInfo toolInfo = HomeScreenDatabaseHandler.getInstance(mainCtx).getToolByID(guidelineId);
        // The inactive status is read by the tool's own guideline id, not by the clicked tool id.
        int htmlActiveStatusFromGuidelineManager = HomeScreenDatabaseHandler.getInstance(this).getHtmlActiveStatusFromGuidelineManager(toolInfo.guidelineID);
        if (htmlActiveStatusFromGuidelineManager == 0) {
            showGuidelineInactivePop();
        } else {
            if (toolInfo != null) {
                // Tool content goes to the slave view with id 9, leaving the master view
                // unchanged.
                onLoadSlaveView(getContentViewFragment(toolInfo.getGuidelineID(), toolInfo.getNumTree(), toolInfo.getHtmlPage(), 2, 2, false), 9);


            }
        }
    }

    private boolean LoadExtraView(String extraCode) {

        // get the extra item from the DB
        GuidelineFolderItem item = HomeScreenDatabaseHandler.getInstance(mainCtx).getGuidelineFolderItem("Extra_" + extraCode);

        // handle the click for specific modules only, other modules should be handled by common method
        if (item.getViewID() != 2001 && item.getViewID() != 2002) {
            if (item.getViewID() == 1006) {
                loadView(item.getViewID(), 1, item.getExtraParameter());
            } else if (item.getViewID() == 2) {

                loadView(item.getViewID(), 1004, item.getGuidelineID(),item.getExtraParameter());

            }else if (item.getViewID() == 50001) {

                loadView(item.getViewID(), 50001, item.getGuidelineID(), item.getExtraParameter());

            }  else if (item.getViewID() == 50002) {

                loadView(item.getViewID(), 50002, item.getGuidelineID(), item.getExtraParameter());

            } else if (item.getViewID() == 1005) {
                // View 1005 is loaded with 3004 and also passes the analytics name.
                loadView(item.getViewID(), 3004, item.getExtraParameter(), item.getGoogleAnalyticsName());
            } else if (item.getViewID() == 30) {
                loadView(item.getViewID(), 30, item.getExtraParameter(), item.getGuidelineID(), item.getItemName());
            } else {
                // load the fragment
                loadView(item.getViewID(), 6002, item);
            }
        } else {
            loadView(item.getViewID(), 1, item.getExtraParameter());

        }


        // The return value is always true.
        return true;
    }

    /**
     * Leaves the edit mode of the open folders when the first position is clicked.
     *
     * @param position clicked position
     */
    @Override
    public void onParentClicked(int position) {

        // Only position 0 has an effect. It clears the static edit flag first and then asks each
        // open folder to redraw its grid outside edit mode.
        if (position == 0) {
            isGLEdit = false;
            if (homeScreenFolder != null) {
                homeScreenFolder.editFolderGRID(homeScreenFolder.homeviewIconsAdapter, homeScreenFolder.homeIconsGrid, false, true);
            }

            if (subjectAreaDialogFolder != null) {

                subjectAreaDialogFolder.editGRID(subjectAreaDialogFolder.homeIconsGrid, false, true);
            }
        }


    }

    private HomeScreenDialogFolder homeScreenFolder;
    private CustomFolderViewDialogFragment customFolderViewDialogFragment;
    private AllInteractiveDialogFolder allInteractiveDialogFolder;

    private SubjectAreaDialogFolder subjectAreaDialogFolder;
    private boolean isclickingHistoryTab;
    /**
     * Being static, this edit flag survives across activity instances and is written by several
     * click paths.
     */
    private static boolean isGLEdit;
    private String guidelineId;
    private String landingGuidelineId;
    private AppCompatActivity mainCtx;
    private CommonStringBehavior appCommonString;
    private void showDownloadWebserviceResponseData(final com.fr.sfcardio.supporting_modules.dialog.Callback callback) {


        MessageAlertDialog msg = new MessageAlertDialog(appCommonString.getWebserviceResponseDataDownloadPermissionMessage(), new com.fr.sfcardio.supporting_modules.dialog.Callback() {

            @Override
            public Object callback(Object... arguments) {
                // Yes runs the caller's callback with no arguments and returns its result. No does
                // nothing.
                return callback.callback();
            }
        }, new com.fr.sfcardio.supporting_modules.dialog.Callback() {

            @Override
            public Object callback(Object... arguments) {
                return null;
            }
        });
        msg.setPositiveButtonText(appCommonString.getYesButtonTitle());
        msg.setNegativeButtonText(appCommonString.getNoButtonTitle());

        msg.show(getFragmentManager().beginTransaction(), "wsDataNoDownloaded", true);
    }

    private void showGuidelineBlockingMsg(String itemName) {

        final CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();

        // The item name is wrapped in quotes and placed before the message, and "%@" placeholders
        // are rewritten as "%s". For example, name Foo gives "\"Foo\"" followed by the message.
        MessageAlertDialog blockingMsg = new MessageAlertDialog("\"" +itemName+"\"" + commonStringBehavior.getProductBlockedMsg().replaceAll("%@", "%s"),
                new com.fr.sfcardio.supporting_modules.dialog.Callback<Boolean, Object>() {
                    @Override
                    public Boolean callback(Object... args) {

                        // Returning null means the OK button only closes the dialog.
                        return null;
                    }
                });
        blockingMsg.setTitle(null);
        blockingMsg.setPositiveButtonText(commonStringBehavior.getOkButtonTitle());
        blockingMsg.show(getFragmentManager().beginTransaction(), "guidelineBlocked", true);
    }

    private void showGuidelineDownloadPermissionMsg(String itemName, ArrayList<GuidelineItem> listProducts) {
        final CommonStringBehavior commonStringBehavior = CommonStringBehavior.getInstance();
        MessageAlertDialog updateMsg = new MessageAlertDialog("\"" + itemName+"\"" + commonStringBehavior.getGuidelineDownloadPermissionMsg().replaceAll("%@", "%s"),
                new com.fr.sfcardio.supporting_modules.dialog.Callback<Boolean, Object>() {
                    @Override
                    public Boolean callback(Object... args) {

                        // The permission answer opens fragment 8 when the get-more list is enabled
                        // and fragment 7 otherwise. Both receive the same product list.
                        if(GuidelineHomeViewBehaviour.getInstance(mainCtx).showGetMoreGL) {
                            onLoadFragment(8, listProducts);
                        }else {
                            onLoadFragment(7, listProducts);
                        }
                        return null;
                    }
                }, new com.fr.sfcardio.supporting_modules.dialog.Callback<Boolean, Object>() {
            @Override
            public Boolean callback(Object... args) {

                // Declining only closes the dialog, and no download view is opened.
                return null;
            }
        });
        updateMsg.setTitle(null);
        updateMsg.setPositiveButtonText(commonStringBehavior.getYesButtonTitle());
        updateMsg.setNegativeButtonText(commonStringBehavior.getNoButtonTitle());
        updateMsg.show(getFragmentManager().beginTransaction(), "guidelineNotDownloaded", true);
    }

}
