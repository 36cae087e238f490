package com.fr.sfcardio.bb_modules.content.content_view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import com.fr.sfcardio.bb_modules.history.HistoryBase;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.ContentViewHistoryPiece;
import com.fr.sfcardio.bb_modules.toc.toclib.NoNodeFoundException;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeView;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.GuidelineTOCItemDesign;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import java.io.File;
import java.util.ArrayList;

public class ContentView extends BaseFragment implements NavigationBarEventListener<ContentNode>
{

    private AppCompatActivity activity;
    private NavigationBar navBar;
    private String guidelineId;
    private boolean isPdfVisible;
    private ContentNavigator<ContentNode> contentNodeContentNavigatorList;
    private String wordToHighlight;
    private int requestFrom;
    private String htmlPage;
    private String numTree;
    private boolean  abbrPopupState;

    //1 Next Animation
    //2 Prev Animation
    private int animationType;

    private boolean turn = true;
    private String prevUrl = "";

    private EditText edittextNote;
    private String noteText;
    private boolean isNoteFrameVisible;
    private NoteBookmarkInteface noteBookmarkHandler;
    private GuidelineTOCItemDesign tocInfo;
    private ResourceNotFoundOrCorruptListener resourceNotFoundListener;
    private int whichToc;
    //For Tools Implementation
    private TreeView<ContentNode> guidelineTV;
    private ContentViewBehavior contentViewBehavior;
    private ArrayList<ContentNode> toolsMappingToc;
    private ArrayList<NavigationBarColors> toolsTocNavigationColors;
    private ArrayList<ContentNode> mappingToc;
    private ContentNode currentNode;
    private int pageScrollY;
    private ToolsViewBehaviour toolsViewBehaviour;
    private OnFlipPdfClickListener onFlipPdfClickListener;
    private OnSaveHistoryListener historyListener;
    private static int Deafault_webview_font;

    // Switches between the regular page and its flip (PDF) version
    private void flipPdf()
    {
        onFlipPdfClickListener.onFlipPdfClickListener();
        // The piece is built before the new page is loaded, so the history entry records the page
        // and scroll position the user is leaving. It is saved only at the end.
        ContentViewHistoryPiece piece = makeHistoryPiece();

        String url = getActiveWebview().getUrl();
        // The URL suffix decides the direction. "-old.html" or "_flip.html" means the flip version
        // is showing and the regular page is loaded. Any other URL loads a flip version.
        if (url.contains("-old.html") || url.contains("_flip.html"))
        {
            animationType = 4;
            // Zoom is reset to the default before the new page is loaded.
            getInActiveWebview().getSettings().setTextZoom(Deafault_webview_font);
            // Existence is checked on the physical file path, but the page is loaded through the
            // resource path. A page in the Interactives folder wins over the guideline's GL
            // folder.
            if (new File(Constants.getHtmlFilePhysicalPath(activity) + File.separator + "Interactives" + File.separator + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + ".html").exists())
            {
                loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "Interactives" + File.separator + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + ".html");
            }
            else
            {
                loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + File.separator + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + ".html");
            }
            // The bar's flip status mirrors animationType: 4 shows the regular page and 3 the flip
            // version.
            navBar.setFlipPdfStatus(4);
            isPdfVisible = false;

        }
        else
        {
            animationType = 3;

            // For interactive pages the Interactives folder is tried first, "_flip" before "-old".
            // The GL folder is tried only when the in-house flag is set.
            if (url.contains("interactive"))
            {
                getInActiveWebview().getSettings().setTextZoom(Deafault_webview_font);
                if (new File(Constants.getHtmlFilePhysicalPath(activity) + File.separator + "Interactives" + File.separator + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + "_flip.html").exists())
                {
                    loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "Interactives" + File.separator + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + "_flip.html");
                }
                else if (new File(Constants.getHtmlFilePhysicalPath(activity) + File.separator + "Interactives" + File.separator + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + "-old.html").exists())
                {

                    loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "Interactives" + File.separator + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + "-old.html");
                }
                else if (AppCommonUI.getInstance(getActivity()).getGeneralInformation().isPharma_InHouse())
                {
                    if (new File(Constants.getHtmlFilePhysicalPath(activity) + File.separator + "GL" + guidelineId + File.separator + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + "_flip.html").exists())
                    {
                        loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + File.separator + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + "_flip.html");
                    }
                    else
                    {
                        loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + File.separator + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + "-old.html");
                    }
                }

            }
            else
            {
                // "_flip" is preferred. "-old" is loaded without an existence check when no flip
                // file exists.
                if (new File(Constants.getHtmlFilePhysicalPath(activity) + File.separator + "GL" + guidelineId + File.separator + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + "_flip.html").exists())
                {
                    loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + File.separator + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + "_flip.html");
                }
                else
                {
                    loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + File.separator + contentNodeContentNavigatorList.getCurrentNode().getHtmlPage() + "-old.html");
                }
            }

            isPdfVisible = true;
            navBar.setFlipPdfStatus(3);
        }
        saveHistoryPiece(piece);
    }

    private void setAlertForCall(String phoneNo)
    {
        // A final copy lets the anonymous callback use the number.
        final String callno = phoneNo;
        MessageAlertDialog dialog = new MessageAlertDialog(phoneNo, new Callback()
        {
            @Override
            public Object callback(Object... args) {
                // An empty or null number closes the dialog without dialing.
                if (callno != null && callno.length() > 0)
                {
                    final TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
                    // Devices without telephony get an explanatory alert instead of a call intent.
                    if(tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE){
                        setAlertForNoCallingFeature();
                        System.out.println("no calling functionality");
                    }else{
                        // ACTION_CALL dials directly without opening the dialer, which needs the
                        // CALL_PHONE permission.
                        final Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + callno));
                        startActivity(callIntent);
                    }
                }
                return null;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... args) {
                return null;
            }
        });
        dialog.setPositiveButtonText("Call");
        dialog.setNegativeButtonText("Cancel");
        // Both call dialogs share the "externalLink" fragment tag.
        dialog.show(getFragmentManager(), "externalLink");
    }

    private void setAlertForNoCallingFeature()
    {
        MessageAlertDialog dialog = new MessageAlertDialog("our device do not have this feature", new Callback()
        {
            @Override
            public Object callback(Object... args)
            {
                return null;
            }
        });
        dialog.setPositiveButtonText("Ok");
        dialog.show(getFragmentManager(), "externalLink");
    }

    private void setUpFullScreenEnvironment(Configuration newConfig)
    {
        // Does nothing until the navigation bar exists. Landscape always gets the full-screen bar.
        if (navBar != null)
        {
            int orientation = newConfig.orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            {
                navBar.fullScreen();
            }
            else
            {
                navBar.disableFullScreen();
            }
        }
    }

    @Override
    public void saveInHistory()
    {
        String url = getActiveWebview().getUrl();
        // Flip versions ("-old.html" / "_flip.html") are never saved to history. Only regular
        // pages are.
        if (url.contains("-old.html") || url.contains("_flip.html"))
        {

        }
        else
            historyListener.onSaveHistory(makeHistoryPiece());
    }

    /**
     * Besides building the piece, this has side effects. It asks the page to run sendHistory()
     * when tool history is enabled, and it clears the abbreviation popup state. After a
     * search-driven piece (requestFrom 5) it also switches requestFrom and whichToc to 3, so only
     * the first piece carries the search tag.
     */
    private ContentViewHistoryPiece makeHistoryPiece()
    {
        if (ToolsViewBehaviour.getInstance(getActivity()).isSaveInteractiveToolHistory())
        {
            getActiveWebview().loadUrl("javascript:sendHistory()");
        }

        ContentViewHistoryPiece piece;
        // Pieces from the tools tree (whichToc 2) are created with 125, all others with 124.
        if (whichToc == 2)
        {
            piece = new ContentViewHistoryPiece(125);
            piece.setRequestFrom(requestFrom);
        }
        else if (requestFrom == 5)
        {
            piece = new ContentViewHistoryPiece(124);
            piece.setRequestFrom(requestFrom);
            piece.setSearchTag(wordToHighlight);
            requestFrom = 3;
            whichToc = 3;
        }
        else
        {
            piece = new ContentViewHistoryPiece(124);
            piece.setRequestFrom(requestFrom);
        }

        // Without a navigator, the piece carries only scroll, tree type and PDF state, with no
        // guideline or page.
        if (contentNodeContentNavigatorList != null)
        {
            piece.setGuidelineId(contentNodeContentNavigatorList.getGuidelineID());
            piece.setHtmlPage(contentNodeContentNavigatorList.getCurrentNode().getHtmlPage());
        }
        piece.setWebviewYScroll(getActiveWebview().getScrollY());
        piece.setWhichToc(whichToc);
        piece.setPdfVisible(isPdfVisible);
        abbrPopupState = false;
        resetAbbreviationState();
        return piece;
    }

    private void saveHistoryPiece(HistoryBase piece)
    {
        historyListener.onSaveHistory(piece);
    }

    /**
     * Saves and closes the note frame if it is open; returns whether the back press was handled.
     */
    public boolean onBackPressed()
    {
        if (isNoteFrameVisible)
        {
            saveNote();
            hideNoteFrame();
            return true;
        }

        return false;
    }

    public void loadFromHistory(ContentViewHistoryPiece piece, int animationType)
            throws NoNodeFoundException, MappingNotFoundException
    {

        if (isNoteFrameVisible)
        {
            saveNote();
            hideNoteFrame();
        }

        // History animation codes are mapped to the field's values: 9 becomes 1 (next) and 10
        // becomes 2 (previous). Any other value keeps the current animation.
        if (animationType == 9)
        {
            this.animationType = 1;

        }
        else if (animationType == 10)
        {
            this.animationType = 2;
        }
        resetAbbreviationState();
        requestFrom = piece.getRequestFrom();
        htmlPage = piece.getHtmlPage();
        guidelineId = piece.getGuidelineId();
        whichToc = piece.getWhichToc();

        ContentNode node = null;

        wordToHighlight = piece.getSearchTag();
        isPdfVisible = piece.isPdfVisible();
        // turn always holds the opposite of the restored PDF flag.
        turn = !isPdfVisible;

        try
        {
            // A NullPointerException here is logged and ignored so that restoring the page still
            // continues.
            checkForFlipPdf(htmlPage);
        }
        catch (NullPointerException e)
        {
            LogCatManager.printLog(e);
        }

        // When tools are shown inside the content view, the tree type is forced to 3 before the
        // tree is chosen. In that mode the tools-tree branch below is not taken.
        if (ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView())
        {
            whichToc = 3;
        }
        if (whichToc == 2)
        {
            // The tools tree resolves the page through the interactive num-tree mapping and stamps
            // the restored guideline id on the node.
            guidelineTV = loadToolToc();
            mappingToc = toolsMappingToc;
            numTree = getInteractiveNumTreeFromHtmlPage(htmlPage);
            node = guidelineTV.getNode(numTree);
            node.setGuidelineId(guidelineId);
            navBar.setHomeVisible(true);
            navBar.setStickerVisible(false);
            navBar.setHomeButtonType(4);
            navBar.setRelativeButtonScheme(false);
            navBar.setColors(toolsTocNavigationColors);
            navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomebackButtonImage());
        }
        else
        {
            mappingToc = loadMappingToc(guidelineId);
            numTree = getNumTreeFromHtmlPage(htmlPage);
            try
            {
                // A failure here is only logged. The second construction below also reports the
                // resource as missing or corrupt.
                tocInfo = new GuidelineTOCItemDesign(getActivity(), guidelineId);

            }
            catch (Exception o)
            {
                LogCatManager.printLog(o);
            }
            guidelineTV = loadToc(guidelineId);
            // Guideline lookups search only the subtree at root child 1, then its child 1, not the
            // whole tree.
            node = (new TreeView<ContentNode>(guidelineTV.getRootNode().getChildAt(1).getChildAt(1))).getNode(numTree);
            navBar.setHomeVisible(contentViewBehavior.isHomeVisible());
            navBar.setRelativeButtonScheme(true);
            navBar.setHomeButtonType(contentViewBehavior.getHomeButtonType());
            navBar.setStickerVisible(contentViewBehavior.isStickerEnable());
            try
            {
                tocInfo = new GuidelineTOCItemDesign(getActivity(), guidelineId);
                navBar.setColors(tocInfo.getNavigationBarColorsArrayList());
            }
            catch (Exception e)
            {
                LogCatManager.printLog(e);
                resourceNotFoundListener.onResourceNotFoundOrCorrupt();
            }
            navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomeButtonImage());
        }
        currentNode = node;

        try
        {
            checkForFlipPdf(htmlPage);
        }
        catch (NullPointerException e)
        {
            LogCatManager.printLog(e);
        }
        // The client logo shows for guideline pages only when an icon exists and the home button
        // type is not 5. For tool pages it needs only a tool icon.
        if (whichToc == 3 && contentViewBehavior.getClientIcon() != null && contentViewBehavior.getHomeButtonType() != 5)
        {
            navBar.setClientLogo(true);
        }
        else if (whichToc == 2 && toolsViewBehaviour.getClientIcon() != null)
        {
            navBar.setClientLogo(true);
        }
        else
        {
            navBar.setClientLogo(false);
        }
        // The navigator is replaced with a fresh one holding just the restored node.
        this.contentNodeContentNavigatorList = new ContentNavigator<>();
        this.contentNodeContentNavigatorList.setCurrentNode(node);
        currentNode = this.contentNodeContentNavigatorList.getCurrentNode();
        navBar.setContentNode(currentNode);
        navBar.setNotesBookmarkHandler(noteBookmarkHandler);
        navBar.setWhichToc(whichToc);
        if (ToolsViewBehaviour.getInstance(getActivity()).isShowToolsInContentView())
        {
            whichToc = 3;
        }
        // The restored page loads straight into the inactive webview, and prevUrl remembers
        // exactly which URL was used. The PDF choice mirrors flipPdf: "_flip" if the file exists,
        // otherwise "-old".
        if (isPdfVisible)
        {
            if (whichToc == 2)
            {
                // Text zoom is reset to the default only for interactive pages.
                getInActiveWebview().getSettings().setTextZoom(Deafault_webview_font);
                if (new File(Constants.getHtmlFilePhysicalPath(activity) + File.separator + "Interactives" + File.separator + currentNode.getHtmlPage() + "_flip.html").exists())
                {
                    getInActiveWebview().loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "Interactives" + File.separator + currentNode.getHtmlPage() + "_flip.html");
                    prevUrl = Constants.getResourseHtmlPath(activity) + File.separator + "Interactives" + File.separator + currentNode.getHtmlPage() + "_flip.html";
                }
                else
                {
                    getInActiveWebview().loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "Interactives" + File.separator + currentNode.getHtmlPage() + "-old.html");
                    prevUrl = Constants.getResourseHtmlPath(activity) + File.separator + "Interactives" + File.separator + currentNode.getHtmlPage() + "-old.html";
                }
            }
            else
            {
                if (new File(Constants.getHtmlFilePhysicalPath(activity) + File.separator + "GL" + guidelineId + File.separator + currentNode.getHtmlPage() + "_flip.html").exists())
                {
                    getInActiveWebview().loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + File.separator + currentNode.getHtmlPage() + "_flip.html");
                    prevUrl = Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + File.separator + currentNode.getHtmlPage() + "_flip.html";
                }
                else
                {
                    getInActiveWebview().loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + File.separator + currentNode.getHtmlPage() + "-old.html");
                    prevUrl = Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + File.separator + currentNode.getHtmlPage() + "-old.html";
                }
            }

            navBar.setFlipPdfStatus(3);
        }
        else
        {
            if (whichToc == 2)
            {
                getInActiveWebview().getSettings().setTextZoom(Deafault_webview_font);
                getInActiveWebview().loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "Interactives" + File.separator + currentNode.getHtmlPage() + ".html");
                prevUrl = Constants.getResourseHtmlPath(activity) + File.separator + "Interactives" + File.separator + currentNode.getHtmlPage() + ".html";
            }
            else
            {
                getInActiveWebview().loadUrl(Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + File.separator + currentNode.getHtmlPage() + ".html");
                prevUrl = Constants.getResourseHtmlPath(activity) + File.separator + "GL" + guidelineId + File.separator + currentNode.getHtmlPage() + ".html";
            }
            navBar.setFlipPdfStatus(4);
        }
        // to load navigation bar in landscape mode in full screen
        setUpFullScreenEnvironment(getResources().getConfiguration());
        // The saved scroll position is kept for later. It is not applied to the webview here.
        pageScrollY = piece.getWebviewYScroll();
        // The page is asked to run sendHistory() after the new URL has been requested.
        if (ToolsViewBehaviour.getInstance(getActivity()).isSaveInteractiveToolHistory())
        {
            getActiveWebview().loadUrl("javascript:sendHistory()");
        }
    }

    private void addBookmark()
    {
        // Bookmarks from the tools tree are stored with type "2", those from trees 1, 3 and 5 with
        // "1". Any other tree type adds no bookmark.
        switch (whichToc)
        {
            case 1:
                noteBookmarkHandler.addBookmark(this.contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(),
                        this.contentNodeContentNavigatorList.getCurrentNode().getNameTree(),
                        String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(1), Constants.LANGUAGE_NAME);
                break;

            case 3:
                noteBookmarkHandler.addBookmark(this.contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(),
                        this.contentNodeContentNavigatorList.getCurrentNode().getNameTree(),
                        String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(1), Constants.LANGUAGE_NAME);
                break;

            case 2:
                noteBookmarkHandler.addBookmark(this.contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(),
                        this.contentNodeContentNavigatorList.getCurrentNode().getNameTree(),
                        String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(2), Constants.LANGUAGE_NAME);
                break;
            case 5:
                noteBookmarkHandler.addBookmark(this.contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(),
                        this.contentNodeContentNavigatorList.getCurrentNode().getNameTree(),
                        String.valueOf(contentNodeContentNavigatorList.getGuidelineID()), String.valueOf(1), Constants.LANGUAGE_NAME);

        }

    }

    private void saveNote()
    {
        // Nothing is saved when the note is blank or unchanged from the loaded text. The frame and
        // keyboard are closed anyway.
        if ((edittextNote != null && noteText != null) && (edittextNote.getText().toString().trim().equals("")
                || noteText.equals(edittextNote.getText().toString())))
        {
            hideNoteFrame();
            hideSoftKeyboard();
        }
        else if (whichToc == 2)
        {
            // Tool notes are stored with type "2", all others with "1". Both paths refresh
            // guidelineId from the navigator and update the bar's note indicator.
            noteBookmarkHandler.addNote(this.contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(),
                    this.contentNodeContentNavigatorList.getCurrentNode().getNameTree(),
                    edittextNote.getText().toString(),
                    String.valueOf(contentNodeContentNavigatorList.getGuidelineID()),
                    String.valueOf(2), Constants.LANGUAGE_NAME);
            hideNoteFrame();
            guidelineId = contentNodeContentNavigatorList.getGuidelineID();
            navBar.updateNoteBookmarkView();
            hideSoftKeyboard();
        }
        else
        {
            guidelineId = contentNodeContentNavigatorList.getGuidelineID();
            noteBookmarkHandler.addNote(this.contentNodeContentNavigatorList.getCurrentNode().getHtmlPage(),
                    this.contentNodeContentNavigatorList.getCurrentNode().getNameTree(),
                    edittextNote.getText().toString(),
                    String.valueOf(contentNodeContentNavigatorList.getGuidelineID()),
                    String.valueOf(1), Constants.LANGUAGE_NAME);
            hideNoteFrame();
            navBar.updateNoteBookmarkView();
            hideSoftKeyboard();
        }
    }
}
