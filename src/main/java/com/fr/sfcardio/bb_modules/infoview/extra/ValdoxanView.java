package com.fr.sfcardio.bb_modules.infoview.extra;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;

import java.io.File;

/**
 * The Valdoxan information page (view code 2010). Mail links open the mail app, phone links go to
 * the host's call confirmation, and web links open in the in-app external page (view code 1014).
 */
public class ValdoxanView extends BaseFragment {

    private OnLoadFragment loadFragment;
    private OnSaveHistoryListener historyListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        loadFragment = (OnLoadFragment) activity;
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_extra_webview, container, false);
        ValdoxanBehaviour behaviour = ValdoxanBehaviour.getInstance(getActivity());
        new NavigationBarFragment(behaviour).onCreateView(getActivity(), view, R.id.extraWebViewHeader);

        WebView webView = (WebView) view.findViewById(R.id.extraWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return overrideClicks(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return overrideClicks(request.getUrl().toString());
            }
        });
        webView.loadUrl(Constants.getExtraHtmlFilePath(getActivity()) + File.separator + "Valdoxan"
                + File.separator + behaviour.getHtmlPageName());
        setBackgroundImage(behaviour.getBgImage(getResources().getConfiguration().orientation));
        return view;
    }

    /**
     * Links within the page's own files load in place; every other link is handed on.
     */
    private boolean overrideClicks(String url) {
        if (url.startsWith("mailto:")) {
            try {
                startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
            } catch (ActivityNotFoundException e) {
                LogCatManager.printLog(e);
            }
            return true;
        } else if (url.startsWith("tel:")) {
            loadFragment.onLoadFragment(1031, url);
            return true;
        } else if (url.startsWith("http")) {
            // The in-app external page shows the link's address as its title.
            loadFragment.onLoadFragment(1014, url, url);
            return true;
        }
        return false;
    }

    @Override
    public void saveInHistory() {
        historyListener.onSaveHistory(new InfoviewHistoryPiece(145));
    }
}
