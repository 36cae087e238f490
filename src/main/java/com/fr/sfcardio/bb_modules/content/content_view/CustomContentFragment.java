/*
 * Fragment that shows a navigation bar and a WebView whose page depends on the numeric page kind
 * passed to newInstance. newInstance stores the arguments in the fragment Bundle, and onCreate
 * reads them back into fields. onCreateView must call init before setInitConfig, because
 * setInitConfig uses the WebView that init looks up. Kind 1 loads a file under the FI path, and
 * kind 2 picks one of two local HTML pages from extra. For kind 2, once loading finishes, the
 * WebView client passes extra to a JavaScript function in the page; any other kind loads a fixed
 * web address.
 */
package com.fr.sfcardio.bb_modules.content.content_view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.CustomContentBehavior;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.user_account.InitMathodsInterface;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;

public class CustomContentFragment extends BaseFragment implements InitMathodsInterface {
	
	private int page;
	private String extra;
	private String header;
	private String subHeader;
	private WebView webviewContent;
	
	private static final String ARG_HEADER = "header";
	private static final String ARG_SUB_HEADER="subHeader";
	private static final String ARG_EXTRA_CONTENT_PAGE = "page";
	private static final String ARG_SUB_EXTRA = "extra";
	private static final int EXTRA_CONTENT_PAGE_FACH_INFO = 1;
	private static final int EXTRA_CONTENT_PAGE_DANI_REKHNAR = 2;
	
	/**
	 * Use this factory method to create a new instance of
	 * this fragment using the provided parameters.
	 *
	 * @param header Header title.
	 * @param subHeader Sub header title.
	 * @param extraContentId Kind of extra content page to show.
	 * @param extra Extra value for the content page.
	 * @return A new instance of fragment CustomContentFragment.
	 */
	public static CustomContentFragment newInstance(String header, String subHeader, int extraContentId, String extra) {
		CustomContentFragment fragment = new CustomContentFragment();
		Bundle args = new Bundle();
		args.putString(ARG_HEADER, header);
		args.putString(ARG_SUB_HEADER, subHeader);
		
		args.putInt(ARG_EXTRA_CONTENT_PAGE, extraContentId);
		args.putString(ARG_SUB_EXTRA, extra);
		
		fragment.setArguments(args);
		return fragment;
	}
	
	public CustomContentFragment() {
		// Required empty public constructor
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			header = getArguments().getString(ARG_HEADER);
			subHeader=getArguments().getString(ARG_SUB_HEADER);
			extra = getArguments().getString(ARG_SUB_EXTRA);
			page = getArguments().getInt(ARG_EXTRA_CONTENT_PAGE);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View layout = inflater.inflate(R.layout.fragment_custom_content_page, container, false);
		
		init(layout);
		setDrawConfig();
		setInitConfig();
		setEvents();
		
		return layout;
	}
	
	/**
	 * Reads page and extra only when a page finishes, so it sees the values set in onCreate. extra
	 * is pasted into the script without quotes: "2.5" gives javascript:setQZero(2.5).
	 */
	private final WebViewClient client=new WebViewClient(){
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if(page==EXTRA_CONTENT_PAGE_DANI_REKHNAR){
				String jsUrl="javascript:setQZero(" +extra+ ")";
				view.loadUrl(jsUrl);
			}
		}
		
	};
	
	
	@Override
	public void init(final View v) {
		
		CustomContentBehavior behavior = CustomContentBehavior.getInstance(getActivity());
		webviewContent=(WebView) v.findViewById(R.id.webviewCustomFragment);
		// Needed so that the javascript: URL loaded by the client runs.
		webviewContent.getSettings().setJavaScriptEnabled(true);
		
		// The navigation bar is built by hand into layoutNavigationBar, with its title aligned to
		// the start edge.
		NavigationBarFragment navigation = new NavigationBarFragment(behavior, header, subHeader);
		navigation.onCreateView(getActivity(), v, R.id.layoutNavigationBar);
		navigation.getTitleView().setGravity(Gravity.START);
		
	}
	
	@Override
	public void setInitConfig() {
		// Used when page is neither kind, including when no arguments were given, since page then
		// stays 0.
		String pathUrl ="https://www.google.com";
		
		if(page==EXTRA_CONTENT_PAGE_FACH_INFO){
			// With header "H" and extra "p.html" this gives "<FI path>/H/p.html".
			pathUrl=Constants.getFIFilePath(getActivity())+"/"+header+"/"+extra;
		}
		else if(page==EXTRA_CONTENT_PAGE_DANI_REKHNAR){
			// Only the exact string "0.0" or an empty string selects the disabled page; any other
			// value selects the enabled one.
			if(extra.equals("0.0") || extra.length()<=0){
				//q0 is zero
				
				pathUrl= Constants.getDaniRechnerFilePath(getActivity())+"/DaniQ0Disable.html";
			}
			else{
				pathUrl=Constants.getDaniRechnerFilePath(getActivity())+"/DaniQ0Enable.html";
			}
			
		}
		
		// The client is set before loadUrl, so the finish event of this first load reaches it.
		webviewContent.setWebViewClient(client);
		webviewContent.loadUrl(pathUrl);
	}
	
	@Override
	public void setDrawConfig() {
		
	}
	
	@Override
	public void saveInHistory() {
		
	}
	
	@Override
	public void setEvents() {
		
		
	}
	
}
