package com.fr.sfcardio.bb_modules.content.content_view;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import com.fr.sfcardio.bb_modules.history.pieces.ContentViewHistoryPiece;
import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.fr.sfcardio.bb_modules.home.home_screen_pharma.DialogWebView;
import com.fr.sfcardio.bb_modules.toc.main_toc.EmailContentDataNode;
import com.fr.sfcardio.bb_modules.toc.toclib.NoNodeFoundException;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeView;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.GuidelineTOCItemDesign;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.extra_modules.visionTest.VisionTest;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.dataholders.ToolsHandler;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.dialog.ProgressDialog;
import com.fr.sfcardio.supporting_modules.email_handler.MailManager;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.utils.io.SdCardManager;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Fragment that shows guideline content pages in two WebViews and handles the navigation bar's
 * events. Both views get the same setup, so either one can be the active view.
 */
public class ContentView extends BaseFragment implements NavigationBarEventListener<ContentNode>{

	private int whichToc;
	private AppCompatActivity activity;
	private int requestFrom;
	
	private ContentNode currentNode;
	private TreeView<ContentNode> guidelineTV;
	private String numTree;
	private ArrayList<ContentNode> mappingToc;
	
	private GestureDetector detector;
	private NavigationBar navBar;
	private GuidelineTOCItemDesign tocInfo;
	
	private ContentViewBehavior contentViewBehavior;
 
	private ContentNavigator<ContentNode> contentNodeContentNavigatorList;
	
	private boolean abbrPopupState;
	private boolean notVisionTest=true;
	private boolean flag=true;
	
	private float webviewScale;
	private float genericScaleValue=2;
	private int animationType;
	
	
	private GuidelineItem glItem;
	private String guidelineId;
	private CommonStringBehavior appCommonString;

	private AppCommonUI appCommonUI;
	ProgressDialog emailProgressDialog;
	private EmailContentDataNode emailContentNode;

	private WebView webView2NavContent;
	private WebView webview1NavContent;
	private OnLoadFragment loadFragment;

	private String newPdfExportData;
	private boolean isPdfVisible;
	private boolean isNoteFrameVisible;	
	
	/**
	 * Exposed to page scripts as "Android". WebView calls these methods on a background thread,
	 * not on the UI thread.
	 */
	public class InteractiveHistoryInterface {
		final Context mContext;

		/** Instantiate the interface and set the context */
		public InteractiveHistoryInterface(Context context) {
			mContext = context;
		}

		@JavascriptInterface
		public void saveData(String algorithmHistory2) {
			System.out.println("Algorithm history 2 : "+ algorithmHistory2);
			HomeScreenDatabaseHandler.getInstance(getActivity()).saveInteractiveHistory(interacitvePageName, algorithmHistory2);

		}
		
		@JavascriptInterface
		public void getPDFExportData(String algorithmHistoryPdf) {
			oldPdfExportData=algorithmHistoryPdf;
			System.out.println("PDF exportdata : "+algorithmHistoryPdf);
		}
		@JavascriptInterface
		public void getToolResultData(String toolResult) {
            System.out.println(toolResult);
            // sendPdfByMail only builds a dynamic PDF once this value is non-null.
            newPdfExportData=toolResult;
		}
		
		@JavascriptInterface
		public void showAlert(String message) {
			if (message != null)
				showPopUp(message);
		}

	}
	
	/**
	 * Exposed to page scripts as "tips".
	 */
	class WebviewInterface {

		final Context context;

		/**
		 * Instantiate the interface and set the context
		 *
		 * @param c Context
		 */
		public WebviewInterface(Context c) {
			context = c;
		}
		
		@JavascriptInterface
		public void raiseTippsToast(String s) {
			
			// The tip list is loaded on first use. If initTipList returns null, it is tried again
			// on the next call.
			if(hashMapTipList==null)
				hashMapTipList =Constants.initTipList(activity);
			if(hashMapTipList!=null){
				String str = hashMapTipList.get(s);
				// A key with no tip shows nothing.
				if(str!=null)
				showPopUp(str);
			}
		}


		/**
		 * Shows the given glossary text as a popup.
		 *
		 * @param SearchForText the text to show
		 */
		@JavascriptInterface
		public void raiseGlossarToast(String SearchForText) {
			showPopUp(SearchForText);
		}

	}
	
	/**
	 * Builds mail body text from the current page's HTML file. Each line starting with "<li>"
	 * raises the question counter before the replace, so the first item becomes "<br/><li><b>1.
	 * </b>..." and every "</li>" is followed by "Ans.". Lines are joined with no line breaks. If
	 * an IOException occurs, whatever was read so far is returned, which may be "".
	 */
	private String readFileData() {
		String message = "";
		try {
			FileInputStream fstream = new FileInputStream(new File(
					Constants.getResoursePath(activity) + "/Html/GL"
							+ guidelineId + "/" + currentNode.getHtmlPage()
							+ ".html"));
			// Get the object of DataInputStream
			DataInputStream in = new DataInputStream(fstream);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String strLine;
			// Read File Line By Line
			int qusNum = 0;
			while ((strLine = br.readLine()) != null) {
				if (strLine.startsWith("<li>")) {
					qusNum++;
				}
				message += strLine.replace("<li>", "<br/><li><b>" + qusNum + ". </b>")
						.replace("</li>", "</li><br/><b>Ans.</b> ");
			}
			// Close the input stream
			in.close();
		} catch (IOException e) {//Catch exception if any
			e.printStackTrace();
		}
		return message;
	}	
	
	/**
	 * The file work runs on a worker thread, and the mail is sent on the UI thread. Tools
	 * (whichToc 2) read from the "Tools" folder; everything else reads from "GL" plus the
	 * guideline id.
	 */
	private void sendPdfByMail(final String data) {

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					String levelId = "GL" + guidelineId;
					if (whichToc == 2) {
						levelId = "Tools";
					}
                    // get Sdcard
                    SdCardManager sdManager = new SdCardManager(activity);

                    // save in sdcard
                    if (emailContentNode != null) {
                        // The PDF is copied to the backup "pdfs" folder only when the source
                        // exists and no copy is there yet. An existing backup copy is reused, not
                        // overwritten.
                        if (new File(Constants.getPDFFilePath(activity)
                                + File.separator
                                + levelId + "/"
                                + emailContentNode.getFilePath()).exists()
                                && !new File(Constants.getBackupPath()
                                + "/pdfs/"
                                + emailContentNode.getFilePath()).exists()) {
                            sdManager.writeOnSdCard(Constants
                                    .getPDFFilePath(activity)
                                    + File.separator
                                    + levelId + "/"
                                    + emailContentNode.getFilePath(),
                                    Constants.getBackupPath()
                                            + "/pdfs/"
                                            + emailContentNode.getFilePath());
                        } else if(emailContentNode.isDynamicPDF() && newPdfExportData!=null){
                            // A dynamic PDF is only built when the static copy step did not apply.
                            createAndSendPdf(emailContentNode.getFilePath(), data);
                        }
                    } else {
                        // With no email node, one is built from the current node's email content
                        // plus ".pdf". It is kept in the field, so later calls take the branch
                        // above.
                        emailContentNode = new EmailContentDataNode(
                               currentNode.getEmailContent() + ".pdf",
                                "", "", null, null, false, false, false);
                        if (new File(Constants.getPDFFilePath(activity)
                                + File.separator
                                + levelId + "/"
                                + emailContentNode.getFilePath()).exists()
                                && !new File(Constants.getBackupPath()
                                + "/pdfs/"
                                + emailContentNode.getFilePath()).exists()) {
                            sdManager.writeOnSdCard(Constants
                                    .getPDFFilePath(activity)
                                    + File.separator
                                    + levelId + "/"
                                    + emailContentNode.getFilePath(),
                                    Constants.getBackupPath()
                                            + "/pdfs/"
                                            + emailContentNode.getFilePath());
                        }
                    }
					final String textBody;
					
                    // Final copy so the UI runnable sees the node chosen here.
                    final EmailContentDataNode emailNode = emailContentNode;
					if (emailNode.isGetEmailTextFromBody()) {
						textBody = readFileData();
					} else {
						textBody = emailNode.getBodyText();
					}
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {

							// An empty file path sends mail without an attachment. Otherwise the
							// attachment must exist in the backup folder, or only a file-not-found
							// message is shown.
							if (!emailNode.getFilePath().equals("")) {
								if (new File(Constants.getBackupPath()+"/pdfs/"+emailNode.getFilePath()).exists()) {
									new MailManager(getActivity())
											.sendMail(
													emailNode.gettoEmailId(),
													emailNode.getccEmailId(),
													emailNode.getSubjectText(),
													textBody,
													"file:///"
                                                            + Constants.getBackupPath()+"/pdfs/"
                                                            + emailNode
															.getFilePath());
								} else {
									Constants
											.showOkButtonText(
													activity,
													CommonStringBehavior
															.getInstance()
															.getFileNotFoundMessage());
								}
							} else {
								new MailManager(getActivity()).sendMail(
										emailNode.gettoEmailId(),
										emailNode.getccEmailId(),
										emailNode.getSubjectText(), textBody,
										null);
							}

							if (emailProgressDialog.isShowing()) {
								emailProgressDialog.dismiss();
							}

						}
					});
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	

    
    private void prepareWebViews(){
		webview1NavContent.setWebChromeClient(webChromeClient);
		webView2NavContent.setWebChromeClient(webChromeClient);
		
		webview1NavContent.setWebViewClient(new CustomWebviewClient());
		webView2NavContent.setWebViewClient(new CustomWebviewClient());
		
		webview1NavContent.addJavascriptInterface(new WebviewInterface(activity), "tips");
		webView2NavContent.addJavascriptInterface(new WebviewInterface(activity), "tips");
		
		webview1NavContent.addJavascriptInterface(new InteractiveHistoryInterface(activity), "Android");
		webView2NavContent.addJavascriptInterface(new InteractiveHistoryInterface(activity), "Android");

        navBar.setOnNotesBookmarkEventListener(new Callback() {
            @Override
            public Object callback(Object... objects) {
                // Code 1 adds a bookmark and code 2 toggles the note frame. Other codes are
                // ignored.
                switch (Integer.parseInt(objects[0].toString())) {
                    case 1:
                        addBookmark();
                        break;
                    case 2:
                        if(!isNoteFrameVisible)
                            showNoteFrame();
                        else hideNoteFrame();
                        break;
                }
                return null;
            }
        });
		
		// Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
		webview1NavContent.getSettings().setBuiltInZoomControls(true);
		webview1NavContent.getSettings().setDisplayZoomControls(false);
		webView2NavContent.getSettings().setBuiltInZoomControls(true);
		webView2NavContent.getSettings().setDisplayZoomControls(false);

		// Baseline scale for the swipe check below. genericScaleValue starts equal to it.
		webviewScale = getActiveWebview().getScale();
		genericScaleValue=webviewScale;
		animationType=-1;
		final TouchActionDetector contentDetector = new TouchActionDetector();
		detector = new GestureDetector(activity, contentDetector);
		contentDetector.setAction(new Callback() {
            @Override
            public Object callback(Object... objects) {
                // Codes 100, 101 and 102 come from TouchActionDetector. For 102, a second value of
                // 103 moves next and 104 moves back.
                switch (Integer.parseInt(objects[0].toString())) {
                    case 100: {
                        notVisionTest = true;
                        // On a vision-test page, the vision alert is shown instead of toggling
                        // full screen.
                        if (VisionTest.getInstance().isEnable()) {
                            for (String unscrambledHtml : VisionTest
                                    .getInstance().getHtmlPagesNames()) {
                                if (currentNode.getHtmlPage().equals(unscrambledHtml)) {
                                    visionAlert(currentNode);
                                    notVisionTest = false;
                                }
                            }
                        }
                        if (notVisionTest) {
                            // Full screen is always left when active. It is entered unless level
                            // plus one for an existing guideline is 0. For example, a level-0 page
                            // with no guideline does not toggle.
                            if (navBar.isFullScreen()) {
                                navBar.toggleFullScreen();
                            } else if (currentNode.getLevel()
                                    + (navBar.isGuideLineExist() ? 1 : 0) == 0) {
                            } else {
                                navBar.toggleFullScreen();
                            }
                        }
                        break;
                    }
                    case 101:
                        // While an abbreviation popup is open, the first event only sets the flag.
                        // The abbreviation state is reset on the next one.
                        if (abbrPopupState && !flag) {
                            flag = true;
                        } else {
                            resetAbbreviationState();
                            flag = false;
                        }
                        abbrPopupState = false;
                        break;
                    case 102:
                        // Swipe navigation only runs near the baseline zoom. With a baseline of
                        // 2.0, the accepted range is 1.9 to 2.1, exclusive.
                        if (genericScaleValue > webviewScale - 0.1
                                && genericScaleValue < webviewScale + 0.1) {
                            if (103 == Integer.parseInt(objects[1].toString())) {
                                next();
                            } else if (104 == Integer.parseInt(objects[1]
                                    .toString())) {
                                back();
                            }
                        }
                        break;
                    default:
                        break;
                }
                return null;
            }
        });
		// A two-finger downward drag of more than 300 px, checked on release, opens the history.
		// The history code is 125 for tools and 124 otherwise.
		final View.OnTouchListener multiTouchListener = new View.OnTouchListener() {
			int startY;
			int diff;

			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				// inital values
				final int action = MotionEventCompat.getActionMasked(event);
				int index = MotionEventCompat.getActionIndex(event);

				switch (action) {
				case MotionEvent.ACTION_DOWN:
					// Axis 1 is MotionEvent.AXIS_Y.
					startY = (int) MotionEventCompat.getAxisValue(event, 1,
							index);
					break;

				case MotionEvent.ACTION_UP:
					// a two-finger downward swipe opens the history
					if (diff > 300){
						ContentViewHistoryPiece bookmarkHistoryPiece;
						if(whichToc==2){
							bookmarkHistoryPiece = new ContentViewHistoryPiece(
									125,
									contentNodeContentNavigatorList.getGuidelineID(),
									whichToc,
									contentNodeContentNavigatorList
											.getCurrentNode().getHtmlPage(), -1);
						}else {
							bookmarkHistoryPiece = new ContentViewHistoryPiece(
									124,
									contentNodeContentNavigatorList.getGuidelineID(),
									whichToc,
									contentNodeContentNavigatorList
											.getCurrentNode().getHtmlPage(), -1);
						}

						loadFragment.onLoadFragment(1025, bookmarkHistoryPiece.toString());
					}
					diff = 0;
					break;

				case MotionEvent.ACTION_MOVE:
					// Only moves with exactly two pointers update the drag distance, so one-finger
					// scrolling does not count.
					if (event.getPointerCount() == 2)
						diff = (int) (MotionEventCompat.getAxisValue(event, 1,
								index) - startY);
					break;
				}
				// Every event also goes to the gesture detector, and its result is what is
				// returned.
				return detector.onTouchEvent(event);
			}
		};
		webview1NavContent.setOnTouchListener(multiTouchListener);
		webView2NavContent.setOnTouchListener(multiTouchListener);
	}

    /**
     * Opens the current node's interactive page in a DialogWebView over the whole content area.
     * commitAllowingStateLoss lets this run after state is saved, but the change can then be lost
     * on restore.
     */
    public void openVisionTester() {
        String filePath = Constants.getResourseHtmlPath(activity)
                + "/Interactives/" + currentNode.getHtmlPage() + ".html";

        DialogWebView dailyQuiz = new DialogWebView();
        Bundle arg = new Bundle();
        arg.putInt("requestFrom", 9);
        arg.putString("htmlPage", filePath);
        dailyQuiz.setArguments(arg);
        FragmentTransaction ft = getActivity().getFragmentManager().beginTransaction();
        ft.setCustomAnimations(com.fr.sfcardio.guidelines.R.animator.slide_in,
                com.fr.sfcardio.guidelines.R.animator.slide_in);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
                .replace(android.R.id.content, dailyQuiz, "tag.vision.test")
                .commitAllowingStateLoss();
    }
	
    /**
     * Jumps to a page given by name, with or without ".html". The part before the first "_" is the
     * guideline CMS id, so "abc_12.html" gives "abc". A name without "_" makes substring throw.
     */
    private void jumpToContentPage (String htmlCode)throws NoNodeFoundException,MappingNotFoundException{
    	isPdfVisible=false;
    	if (htmlCode.contains(".html"))
			htmlCode=htmlCode.substring(0,htmlCode.lastIndexOf(".html"));
		currentNode=contentNodeContentNavigatorList.getCurrentNode();

    	// Built before any field changes, so it records the page being left. It is saved only once
    	// the jump completes.
    	ContentViewHistoryPiece nextContentViewHistoryPiece=makeHistoryPiece();
    	String targetGuidelineCmsid=htmlCode.substring(0,htmlCode.indexOf("_"));
		if(targetGuidelineCmsid.contains("interactive")){
			WebView active=getInActiveWebview();
			// An initial scale of 0 restores WebView's default scaling for the interactive page.
			active.setInitialScale(0);
			guidelineId=ToolsHandler.getInstance(getActivity()).getToolFromHtmlPage(htmlCode).getGuidelineID();
			glItem = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromID(guidelineId);
		}else {
			glItem = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromCMSID(targetGuidelineCmsid);
			guidelineId = glItem.getGuidelineID();
		}
    	
		guidelineTV =  loadToc(guidelineId);
		
		// If the guideline is not downloaded, the user is asked, and "yes" loads fragment 8 for
		// that guideline. The guideline fields set above stay changed after this return.
		if(!HomeScreenDatabaseHandler.getInstance(getActivity()).isGuidelineDownloaded(guidelineId)){
			final MessageAlertDialog msgDialog = new MessageAlertDialog("\""+guidelineTV.getRootNode().getChildAt(1).getNameTree()+"\" "+appCommonString.getGuidelineDownloadPermissionMsg(),new Callback() {
				@Override
				public Object callback(Object... arg0) {
					ArrayList<GuidelineItem> argList = new ArrayList<>();
					argList.add(glItem);
					loadFragment.onLoadFragment(8,argList);
					return null;
				}
			});
			msgDialog.setNegativeCallback(new Callback() {
				@Override
				public Object callback(Object... arg0) {
					msgDialog.dismiss();
					return null;
				}
			});
			msgDialog.setPositiveButtonText(appCommonString.getYesButtonTitle());
			msgDialog.setNegativeButtonText(appCommonString.getNoButtonTitle());
			msgDialog.setTitle(appCommonUI.getGeneralInformation().getAppName());
			msgDialog.show(getFragmentManager(), "msgGlDownload");
			return ;
		}
		// The content tree is the second child of the second child of the root.
		TreeView<ContentNode> contentTV = new TreeView<ContentNode>(guidelineTV.getRootNode().getChildAt(1).getChildAt(1));
		mappingToc = loadMappingToc(guidelineId);

		numTree=getNumTreeFromHtmlPage(htmlCode);
		
		currentNode=(ContentNode)contentTV.getNode(numTree);
		// Set before checkForFlipPdf and the navigation bar use them.
		whichToc=3;
		requestFrom=3;
		checkForFlipPdf(htmlCode);
		
		try {
			tocInfo = new GuidelineTOCItemDesign(getActivity(), guidelineId);
			navBar.setColors(tocInfo.getNavigationBarColorsArrayList());
		} catch (ResourceNotFoundOrCorruptException e) {
			LogCatManager.printLog(e);
		}
        navBar.setHomeVisible(contentViewBehavior.isHomeVisible());
        navBar.setHomeButtonType(contentViewBehavior.getHomeButtonType());
		navBar.setRelativeButtonScheme(true);
        navBar.setHomeBtnImgDrawable(contentViewBehavior.getHomeButtonImage());
		contentNodeContentNavigatorList.setCurrentNode(currentNode);
		// Read back from the navigator so the bar gets the node the navigator holds.
		currentNode=contentNodeContentNavigatorList.getCurrentNode();
		navBar.setContentNode(currentNode);
		navBar.setWhichToc(whichToc);
        navBar.setStickerVisible(contentViewBehavior.isStickerEnable());
        // Applies all of the bar settings above at once.
        navBar.commit();
		saveHistoryPiece(nextContentViewHistoryPiece);
		loadUrl(Constants.getResourseHtmlPath(activity) + File.separator
                + "GL"
				+ guidelineId + "/" + currentNode.getHtmlPage()
				+ ".html");


	}
}
