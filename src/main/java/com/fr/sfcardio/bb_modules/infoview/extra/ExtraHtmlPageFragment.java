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
 * A page of the extra HTML files with its header bar: the how-to-use, sponsor and Valdoxan pages.
 * Mail links open the mail app, phone links go to the host's call confirmation (view code 1031) and
 * web links to {@link #openWebLink(String)}.
 */
public abstract class ExtraHtmlPageFragment extends BaseFragment {

    protected OnLoadFragment loadFragment;
    private OnSaveHistoryListener historyListener;
    private final String folder;
    private final int historyType;

    /**
     * @param folder      folder of the page among the extra HTML files
     * @param historyType type of the InfoviewHistoryPiece the page is saved under
     */
    protected ExtraHtmlPageFragment(String folder, int historyType) {
        this.folder = folder;
        this.historyType = historyType;
    }

    /** The page's behaviour: its header, background and HTML file. */
    protected abstract ExtraHtmlPageBehaviour getBehaviour();

    /** Hands on a web link; by default to the external-link warning (view code 1006). */
    protected void openWebLink(String url) {
        loadFragment.onLoadFragment(1006, url);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        loadFragment = (OnLoadFragment) activity;
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_extra_webview, container, false);
        ExtraHtmlPageBehaviour behaviour = getBehaviour();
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
        webView.loadUrl(Constants.getExtraHtmlFilePath(getActivity()) + File.separator + folder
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
            openWebLink(url);
            return true;
        }
        return false;
    }

    @Override
    public void saveInHistory() {
        historyListener.onSaveHistory(new InfoviewHistoryPiece(historyType));
    }
}
