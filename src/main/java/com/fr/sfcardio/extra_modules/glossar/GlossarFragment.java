/*
 * Shows the glossary HTML page in a WebView and, when GlossarBehavior allows it, an A–Z list
 * beside it. Tapping a letter scrolls the page through a JavaScript scrollTop call and briefly
 * shows that letter in a small overlay window. init posts a Runnable that adds the overlay
 * TextView to the WindowManager, and mReady records that this has happened, so taps only act
 * afterwards and onDestroyView removes the overlay just once. mShowing tracks whether the overlay
 * is visible, and each tap restarts a 500 ms timer whose RemoveWindow hides it again.
 */
package com.fr.sfcardio.extra_modules.glossar;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;

public class GlossarFragment extends BaseFragment {
	private final String[] alphabets = { "A", "B", "C", "D", "E", "F", "G",
			"H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
			"U", "V", "W", "X", "Y", "Z" };

	private WebView glossarWebView;

	private OnSaveHistoryListener historyListener;
	/**
	 * Bound to the looper of the thread that constructs the fragment; it runs both the overlay
	 * setup and the delayed hide.
	 */
	private final Handler mHandler1 = new Handler();
	/**
	 * A single instance, so removeCallbacks can cancel a hide that is still pending.
	 */
	private final RemoveWindow mRemoveWindow = new RemoveWindow();
	private WindowManager mWindowManager;
	private boolean mShowing;
	/**
	 * Becomes true only inside the posted setup Runnable, just before the overlay is added to the
	 * window.
	 */
	private boolean mReady;
	private char mPrevLetter = Character.MIN_VALUE;
	private TextView mDialogText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mainView = inflater.inflate(R.layout.layout_imprint, container,
				false);
		init(mainView);
		return mainView;
	}

	private void removeWindow() {
		// Only hides the overlay; it stays attached to the window until onDestroyView, and
		// clearing mShowing lets the next tap show it again.
		if (mShowing) {
			mShowing = false;
			mDialogText.setVisibility(View.INVISIBLE);

		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@SuppressWarnings("deprecation")
	private void init(View view) {
		final GlossarBehavior instance = GlossarBehavior.getInstance(getActivity());
		mWindowManager = (WindowManager) getActivity().getSystemService(
				Context.WINDOW_SERVICE);
		// Inflated without a parent, so the WindowManager can add it as its own window.
		mDialogText = (TextView) ((LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.list_position, null,false);
		mDialogText.setVisibility(View.INVISIBLE);
		// The overlay is added on a later turn of the handler's loop, not during init, and mReady
		// is set in the same step.
		mHandler1.post(new Runnable() {
			public void run() {
				mReady = true;
				// NOT_FOCUSABLE and NOT_TOUCHABLE let taps pass through the overlay to the list
				// and page underneath.
				WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.WRAP_CONTENT,
						WindowManager.LayoutParams.TYPE_APPLICATION,
						WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
								| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
						PixelFormat.TRANSLUCENT);
				mWindowManager.addView(mDialogText, lp);
			}
		});

		glossarWebView = (WebView) view.findViewById(R.id.webViewImprint);
		final WebSettings settings = glossarWebView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// Setting a default WebViewClient keeps link loads inside this WebView.
		glossarWebView.setWebViewClient(new WebViewClient() {
		});

		glossarWebView.setVisibility(View.VISIBLE);
		
		// The page name is appended directly, with no separator added here.
		glossarWebView.loadUrl(Constants.getGlossarHtmlFilePath((AppCompatActivity)getActivity())
				+ instance.getHtmlPageName());

		// Alphabet index list for jumping to a letter in the glossary
		final ListView listView = (ListView) view
				.findViewById(R.id.listSelectGlosser);
		if (instance.getShowGLossarList()) {
			listView.setAdapter(new ArrayAdapter<String>(getActivity(),
					R.layout.alphabets, alphabets));
			listView.setVisibility(View.VISIBLE);

			final String[] alphaPos = { "A", "B", "C", "D", "E", "F", "G", "H",
					"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
					"U", "V", "W", "W", "W", "Z" };

			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The letter is taken from alphaPos by the tapped row position, not from the
					// displayed alphabets array.
					String alpha = alphaPos[position];

					if (mReady) {
						Character firstLetter = alpha.charAt(0);
						// Any tap shows the overlay again if it is hidden, including a repeat of
						// the previous letter.
						if (!mShowing) {
							mShowing = true;
							mDialogText.setVisibility(View.VISIBLE);
						}
						mDialogText.setText(firstLetter.toString());
						// Cancelling the pending hide before posting a new one keeps the overlay
						// up until 500 ms after the last tap; taps at 0 and 300 ms hide it at 800
						// ms.
						mHandler1.removeCallbacks(mRemoveWindow);
						mHandler1.postDelayed(mRemoveWindow, 500);
						mPrevLetter = firstLetter;
						// For "C" the page receives javascript:scrollTop('C'), which relies on the
						// loaded page defining scrollTop.
						glossarWebView.loadUrl("javascript:scrollTop('"
								+ firstLetter + "')");
					}
				}
			});
		}

		try {
			// Returns the same cached object as at the top of init; any failure building the
			// navigation bar is only logged.
			GlossarBehavior behaviour = GlossarBehavior
					.getInstance(getActivity());
			NavigationBarFragment navigationBarFragment = new NavigationBarFragment(
					behaviour);
			navigationBarFragment.onCreateView(getActivity(), view,
					R.id.headerBarImprint);
		} catch (Exception e) {
			LogCatManager.printLog(e);
		}

	}


	@Override
	public void onDestroyView() {
		// Drops a setup or hide that is still pending; if the setup never ran, mReady stays false
		// and nothing is removed.
		mHandler1.removeCallbacksAndMessages(null);
		if (mReady) {
			mReady = false;
			mShowing = false;
			// The overlay was added straight to the WindowManager rather than to the fragment's
			// views, so it has to be detached here.
			mWindowManager.removeView(mDialogText);
		}
		super.onDestroyView();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement OnSaveHistoryListener, or this cast throws
		// ClassCastException.
		historyListener = (OnSaveHistoryListener) activity;
	}

	@Override
	public void saveInHistory() {
		InfoviewHistoryPiece piece = new InfoviewHistoryPiece(132);
		historyListener.onSaveHistory(piece);
	}



	/**
	 * Hides the letter overlay when called
	 */
	private final class RemoveWindow implements Runnable {
		public void run() {
			removeWindow();
		}
	}
}
