/*
 * Reads the content screen's settings from the HtmlLoadView object of the shared module JSON and
 * exposes them through getters on one shared instance. getInstance builds that instance on its
 * first call and keeps it until reset, so a context passed to later calls is ignored. The
 * constructor works out which left-hand navigation button to show, image names, link prefixes, and
 * the optional index-list and email-button blocks. The arrow images are instead looked up from
 * AppCommonUI on every call. loadTreeViewToc is static and does not use the instance; it turns a
 * table-of-contents JSON file into a TreeView of ContentNode items.
 */
package com.fr.sfcardio.bb_modules.content.content_view;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;

import com.fr.sfcardio.bb_modules.toc.toclib.NoNodeFoundException;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeView;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.Behavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.CustomButtonIcon;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.behavior.viewBehavior.ImageButtonBehavior;
import com.fr.sfcardio.supporting_modules.utils.io.JSONReader;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.tablet_view.AppViewType;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentViewBehavior extends HeaderBehavior{
	/**
	 * Built by getInstance and cleared by reset; it keeps the Context from the first getInstance
	 * call, which the arrow-image getters later use.
	 */
	private static ContentViewBehavior instance;
	int viewBackgroundColor;
	Context context;
	
	/**
	 * Values that homeButtonType takes; it stays 0 when the left views contain none of home, back
	 * or client.
	 */
	public static final int TYPE_HOME = 3;
	public static final int TYPE_BACK = 4;
	public static final int TYPE_CLIENT_ICON = 5;
	
	private String backButtonType;
	private String nextButtonType;
		
	// ************************ constants related to HTML View components ************************/
	private static final String HTML_LOAD_VIEW = "HtmlLoadView";
	private boolean showGuidelineNavigationBar;
	private boolean showFlipPdfButton;
	private boolean isHomeVisible;
	private String homeButtonImage;
	private String homebackButtonImage;
	private String indexPageNumTree;
	
	private boolean isEmailButtonEnable;
	private String emailButtonImage;
	private String emailImageName;
	
	private String glossarButtonImage;
	private int homeButtonType;
	private boolean isIndexListEnable;

	private String flipPdfButtonImage;
	private String algoToolImage;
	private String bookmarkImage;
	private String bookmarkedImage;
	private String noteImage;
	private String notedImage;
	private ImageButtonBehavior clientIcon;
	
	private String guidelinePrefix;
	private String flipviewPrefix;
	private String abbreviationPrefix;
	private String referencePrefix;
	
	private boolean isStickerEnable;
	private int indexWordColor;

	private static final String INDEX_LIST = "indexList";
	private static final String IS_INDEX_LIST_REQUIRED = "isIndexListRequired";
	private static final String TOC_NUMBER = "numTree";
	private static final String INDEX_WORD_COLOR = "indexWordColor";
	private static final String GUIDELINE_LINK_PREFIX = "guidelineLinkPrefix";
	private static final String WWW_LINK_PREFIX = "wwwLinkPrefix";
	private static final String FLIP_VIEW_LINK_PREFIX = "flipViewLinkPrefix";
	private static final String ABBREVATION_LINK_PREFIX = "abbrevationLinkPrefix";
	private static final String REFERENCE_LINK_PREFIX = "referenceLinkPrefix";
	
	private static final String EMAIL_BUTTON = "emailButton";
	private static final String EMAIL_ENABLE = "imageForEmailBtn";
	private static final String EMAIL_IMAGE_NAME = "emailButtonImg";
	private static final String EMAIL_IMAGE_NAME_test = "emailButtonImg";
	//FlipPDF
	private static final String SHOW_FLIPPDF_BUTTON = "showFlipPdfButton";
	private static final String IS_GUIDELINE_EXIST = "showGuidelineNavigationBar";
	private static final String IMG_ALGO_PDF = "imgAlgoPDF";
	private static final String IMG_ALGO_TOOL = "imgAlgoTool";
	private static final String IMG_BOOKMARK = "imgBookmark";
	private static final String IMG_BOOKMARKED = "imgBookmarked";
	private static final String IMG_NOTE = "imgNote";
	private static final String IMG_NOTED = "imgNoted";
	
	
	/**
	 * Every getJSONObject, getBoolean and getString call below needs its key to be present; a
	 * missing key throws JSONException, which is logged and rethrown as
	 * ResourceNotFoundOrCorruptException, so getInstance gets no instance.
	 */
	private ContentViewBehavior(Context context) throws ResourceNotFoundOrCorruptException
	{
		super(context,Constants.BehaviouralAppModuleContentObject,HTML_LOAD_VIEW);
		this.context=context;
		try {
			AppCommonUI appCommonUI = AppCommonUI.getInstance(context);
			
			JSONObject parentObject = Constants.BehaviouralAppModuleContentObject;
		
			JSONObject htmlLoadViewObject;
			htmlLoadViewObject = parentObject.getJSONObject(HTML_LOAD_VIEW);
			isStickerEnable = getLeftViewsNames().contains("sticker");
		
			showGuidelineNavigationBar = htmlLoadViewObject.getBoolean(IS_GUIDELINE_EXIST);
			showFlipPdfButton = htmlLoadViewObject.getBoolean(SHOW_FLIPPDF_BUTTON);
			flipPdfButtonImage = htmlLoadViewObject.getString(IMG_ALGO_PDF);
			algoToolImage = htmlLoadViewObject.getString(IMG_ALGO_TOOL);
			bookmarkImage = htmlLoadViewObject.getString(IMG_BOOKMARK);
			bookmarkedImage = htmlLoadViewObject.getString(IMG_BOOKMARKED);
			noteImage =  htmlLoadViewObject.getString(IMG_NOTE);
			notedImage = htmlLoadViewObject.getString(IMG_NOTED);
		
			// Runs before the home/back/client checks below, so those checks see the views as they
			// are after this call.
			if(AppViewType.getInstance(context).isTabletModeActivated())
				removeNavigationHomeBackObjects();
			
			// Precedence is home, then back, then client: left views holding both back and client
			// give TYPE_BACK, and homeButtonImage then stays null.
			if(getLeftViewsNames().contains("home"))
			{
				ImageButtonBehavior ibb = (ImageButtonBehavior) appCommonUI.getDesignInformation().getNavigationComponent("home");
				homeButtonType = TYPE_HOME;
		
				// Prefers a file with the component's image name in the HTML view images folder,
				// and falls back to the component's own image path when no such file exists.
				File tempHome = new File(Constants.getHtmlViewImagesPath((AppCompatActivity) context) + "/" + ibb.getImage());
				if(tempHome.exists())
					homeButtonImage = Constants.getHtmlViewImagesPath((AppCompatActivity) context)+ "/"+ (ibb.getImage());
				else 
					homeButtonImage = ibb.getImagePath();
				isHomeVisible = true;

			}
			else if(getLeftViewsNames().contains("back"))
			{
				homeButtonType = TYPE_BACK;
				isHomeVisible = true;
			}
			else if(getLeftViewsNames().contains("client"))
			{
				ImageButtonBehavior ibb = (ImageButtonBehavior) appCommonUI.getDesignInformation().getNavigationComponent("client");
				homeButtonType = TYPE_CLIENT_ICON;
				homeButtonImage = Constants.getCommonImagesPath((AppCompatActivity) context) + "/"+ (ibb.getImage());
				isHomeVisible = true;
			}
			
			// Filled whichever branch above was taken, including when no home button is shown.
			homebackButtonImage = ((ImageButtonBehavior)appCommonUI.getDesignInformation().getNavigationComponent("back")).getImagePath();
			
			// The client icon is read when client appears on either side; otherwise it stays null.
			if(getRightViewsNames().contains("client"))
			{
				clientIcon = appCommonUI.getDesignInformation().getClientIcon();
			}
			else if(getLeftViewsNames().contains("client"))
			{
				clientIcon = appCommonUI.getDesignInformation().getClientIcon();
			}
			
			guidelinePrefix = htmlLoadViewObject.getString(GUIDELINE_LINK_PREFIX);
			abbreviationPrefix = htmlLoadViewObject.getString(ABBREVATION_LINK_PREFIX);
			flipviewPrefix = htmlLoadViewObject.getString(FLIP_VIEW_LINK_PREFIX);
			referencePrefix = htmlLoadViewObject.getString(REFERENCE_LINK_PREFIX);
			
			// The index block is optional: when it is absent the list is off, the page number
			// stays null and the color stays 0; when it is present, all three keys are required.
			JSONObject indexObj=null;
			indexObj=htmlLoadViewObject.optJSONObject(INDEX_LIST);
			if(indexObj!=null){
				isIndexListEnable = indexObj.getBoolean(IS_INDEX_LIST_REQUIRED);
				indexPageNumTree = indexObj.getString(TOC_NUMBER);
				// Only the first color that getColors parses from the array is kept.
				indexWordColor = Behavior.getColors(indexObj.getJSONArray(INDEX_WORD_COLOR))[0];	
			}
			
			// Uses optBoolean and optString, so missing keys give false and "" rather than an
			// exception.
			JSONObject emailButtonObject=null;
			emailButtonObject=htmlLoadViewObject.optJSONObject(EMAIL_BUTTON);
			if(emailButtonObject!=null)
			{
				isEmailButtonEnable=emailButtonObject.optBoolean(EMAIL_ENABLE);
				emailButtonImage=emailButtonObject.optString(EMAIL_IMAGE_NAME);
			}
		} catch (JSONException e) {
			LogCatManager.printLog(e);
			throw new ResourceNotFoundOrCorruptException();
		}
	}
	
	/**
	 * A constructor failure becomes an unchecked RuntimeException that carries only the message,
	 * so a bad configuration surfaces at the first call rather than at a catch.
	 */
	public static ContentViewBehavior getInstance(Context context)
	{
		if(instance==null)
			try {
				instance = new ContentViewBehavior(context);
			} catch (ResourceNotFoundOrCorruptException e) {
				throw new RuntimeException(e.getMessage());
			}
		return instance;
	}
	
	/**
	 * The next getInstance call rereads the configuration, using the context passed at that point.
	 */
	public static void reset()
	{
		instance = null;	
	}
	/**
	 * Nodes are added in file order; on the first JSON, IO or NoNodeFoundException failure the
	 * error is logged and the tree is returned with the nodes added so far.
	 */
	public static TreeView<ContentNode> loadTreeViewToc(Context context, String filename) {

		TreeView<ContentNode> treeView = new TreeView<ContentNode>();
		try {
			JSONArray jb = JSONReader.readExternalJsonFileToArray(Constants.getTOCTreeFilePath((AppCompatActivity) context,filename));
			for (int i = 0; i < jb.length(); i++) {
				JSONObject obj = jb.getJSONObject(i);
				
				
				// The int id becomes a String by concatenation (12 gives "12"). emailContent,
				// haspdf and tocnametree are optional and default to false, false and "".
				ContentNode content = new ContentNode(
							obj.getString("numtree"),
							obj.getString("nametree"),
							obj.getString("htmlpage"),""+
							obj.getInt("id"),
							obj.optBoolean("emailContent"),
							obj.optBoolean("haspdf"),
							obj.optString("tocnametree"),
							CustomButtonIcon.init(obj, "button"),
							null,
							filename);
						treeView.addChild(content);
						
					}
				} catch (JSONException | IOException | NoNodeFoundException e) {
				LogCatManager.printLog(e);
			}
			return treeView;
		}
		
	
	/**
	 * Asks AppCommonUI's design information on every call, using the context stored at
	 * construction.
	 */
	public String getNextButtonImage(String nextType){
		
		AppCommonUI appCommonUI = AppCommonUI.getInstance(context);
		String nextImagePath = appCommonUI.getDesignInformation().getNextArrowImage(nextType);
		return nextImagePath;
	}

	public String getBackButtonImage(){
		
		AppCommonUI appCommonUI = AppCommonUI.getInstance(context);
		String backImagePath = appCommonUI.getDesignInformation().getPrevArrowImage();
		return backImagePath;
	}

	public String getBackButtonImage(String backType){
		
		AppCommonUI appCommonUI = AppCommonUI.getInstance(context);
		String backImagePath = appCommonUI.getDesignInformation().getPrevArrowImage(backType);
		return backImagePath;
	}
		
	public boolean isHomeVisible() {
		return isHomeVisible;
	}
	public String getFlipPdfButtonImage() {
		return flipPdfButtonImage;
	}
	public String getEmailButtonImage() {
		return emailButtonImage;
	}
	public String getBookmarkImage() {
		return bookmarkImage;
	}
	
	public String getBookmarkedImage() {
		return bookmarkedImage;
	}
	public String getNoteImage() {
		return noteImage;
	}
	public String getNotedImage() {
		return notedImage;
	}
	public boolean isShowGuidelineNavigationBar() {
		return showGuidelineNavigationBar;
	}
	
	
	public int getHomeButtonType() {
		return homeButtonType;
	}
	
	public int getIndexWordColor() {
		return indexWordColor;
	}
	
	public String getIndexPageNumTree() {
		return indexPageNumTree;
	}
	
	public boolean isStickerEnable() {
		return isStickerEnable;
	}
	
	public String getGuidelinePrefix() {
		return guidelinePrefix;
	}
	
	public String getFlipviewPrefix() {
		return flipviewPrefix;
	}
	
	public String getAbbreviationPrefix() {
		return abbreviationPrefix;
	}
	public String getReferencePrefix() {
		return referencePrefix;
	}
	
	
	public String getAlgoToolImage() {
		return algoToolImage;
	}
	
	
	public ImageButtonBehavior getClientIcon() {
		return clientIcon;
	}
	
	public String getHomeButtonImage() {
		return homeButtonImage;
	}
	/**
	 * Appends a suffix and extension to the stored path: "img/home" with name "pressed" gives
	 * "img/home_pressed.png".
	 */
	public String getHomeButtonImage(String name){
		
		return homeButtonImage+"_"+name+".png";
	}
	
	public String getNextButtonImage() {
		
		AppCommonUI appCommonUI = AppCommonUI.getInstance(context);
		String nextImagePath = appCommonUI.getDesignInformation().getNextArrowImage();
		return nextImagePath;
	}

	public boolean isEmailButtonEnable() {
		return isEmailButtonEnable;
	}
	
	
	public String getHomebackButtonImage() {
		return homebackButtonImage;
	}
	
	
	public boolean isShowFlipPdfButton() {
		return showFlipPdfButton;
	}

	public boolean isIndexListEnable() {
		return isIndexListEnable;
	}
	
	/**
	 * Changes the shared instance, so every later caller of getInstance sees the new value until
	 * reset.
	 */
	public void setIndexListEnable(boolean isIndexListEnable) {
		this.isIndexListEnable = isIndexListEnable;
	}
	
	
	
}
