/*
 * Shows a bundled HTML drug page in a WebView under a navigation bar, and sends every link tapped
 * in the page somewhere else instead of letting the WebView follow it. onAttach has to run before
 * any link is tapped or history is saved, because it takes from the host activity the history and
 * fragment-loading listeners that overrideClicks and saveInHistory call. init builds one
 * QuickDrugViewBehaviour, which supplies both the navigation bar settings and the page name
 * appended to the drug-view HTML folder path. If that behaviour's JSON is missing or corrupt, the
 * error is logged and neither the bar nor the page is loaded.
 */
package com.fr.sfcardio.extra_modules.drug_view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;

public class QuickDrugView extends BaseFragment implements View.OnClickListener {
	private WebView webview;
	private OnSaveHistoryListener historyListener;
	/**
	 * Set in onAttach from the host activity, and used by overrideClicks for settings links and
	 * web links.
	 */
	private OnLoadFragment loadFragment;
	private final String expandFrom = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.layout_imprint, container,
				false);
		init(mainView);
		return mainView;
	}

	private void init(View mainView) {

		webview = (WebView) mainView.findViewById(R.id.webViewImprint);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setVisibility(View.VISIBLE);
		// Both shouldOverrideUrlLoading forms lead to overrideClicks, which always returns true,
		// so the WebView never navigates away from the bundled page by itself; the String form
		// covers older platform levels and the WebResourceRequest form newer ones.
		webview.setWebViewClient(new WebViewClient() {

			public void onPageFinished(WebView view, String loadedUrl) {
				super.onPageFinished(view, loadedUrl);

			}

			public boolean shouldOverrideUrlLoading(WebView view,
					WebResourceRequest request) {
				return overrideClicks(request.getUrl().toString());

			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				return overrideClicks(url);

			}

			boolean overrideClicks(String url) {
				if (url.contains("Settings_View")) {
					loadFragment.onLoadFragment(10);
				} else if (url.contains("http") || url.contains("www")) {
					loadFragment.onLoadFragment(1006, url);
				} else if (url.contains("mailto:")) {
					String emailId = url.substring(url.indexOf(":") + 1);
					Intent email = new Intent(Intent.ACTION_SEND);
					email.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					email.addFlags(Intent.FLAG_FROM_BACKGROUND);
					email.setType("plain/text");
					email.putExtra(android.content.Intent.EXTRA_EMAIL,
							new String[] { emailId });
					startActivity(email);
				}
				// Returning true whether or not a branch handled the URL keeps the current page in
				// place.
				return true;
			}

		});
		try {
			QuickDrugViewBehaviour behaviour = new QuickDrugViewBehaviour(
					getActivity());
			NavigationBarFragment navigationBarFragment = new NavigationBarFragment(
					behaviour);
			navigationBarFragment.onCreateView(getActivity(), mainView,
					R.id.headerBarImprint);

			// Path is the drug-view folder, then "/", then the page name, which the behaviour
			// already returns with ".html" attached.
			webview.loadUrl(Constants
					.getQuickDrugViewHtmlFilePath((AppCompatActivity) getActivity())
					+ "/" + behaviour.getHtmlPageName());
		} catch (ResourceNotFoundOrCorruptException e) {
			// When the behaviour cannot be built, the navigation bar and the page both stay empty
			// and only the log records why.
			LogCatManager.printLog(e);
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement both OnSaveHistoryListener and OnLoadFragment, or these
		// casts throw ClassCastException during attach.
		historyListener = (OnSaveHistoryListener) activity;
		loadFragment = (OnLoadFragment) activity;
	}

	@Override
	public void saveInHistory() {
		// Depends on onAttach having set historyListener; the piece carries the fixed id 111.
		InfoviewHistoryPiece piece = new InfoviewHistoryPiece(111);
		historyListener.onSaveHistory(piece);
	}

}
