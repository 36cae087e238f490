package com.fr.sfcardio.supporting_modules.views;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.ExtraHtmlViewHistoryPiece;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;

import java.io.File;

/**
 * An extra HTML page (view code 27), e.g. the mandatory information ("Pflicht") page of an
 * imprint entry. Arguments: "filePath" (the page, relative to the extra HTML folder), "title"
 * and "pflich" (whether it is the mandatory information page). Web links open through the host
 * (view code 1006).
 */
public class ExtraHtmlView extends BaseFragment {

    private OnSaveHistoryListener historyListener;
    private OnLoadFragment loadFragment;
    private String filePath;
    private String title;
    private boolean pflich;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        historyListener = (OnSaveHistoryListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_extra_html_view, container, false);
        Bundle arguments = getArguments();
        // A missing file path or title comes as an absent key.
        filePath = arguments != null ? arguments.getString("filePath", "") : "";
        title = arguments != null ? arguments.getString("title", "") : "";
        pflich = arguments != null && arguments.getBoolean("pflich");

        TextView titleView = (TextView) view.findViewById(R.id.extraHtmlTitle);
        titleView.setText(title);
        titleView.setVisibility(title.isEmpty() ? View.GONE : View.VISIBLE);

        WebView webView = (WebView) view.findViewById(R.id.extraHtmlWebView);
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
        if (!filePath.isEmpty()) {
            webView.loadUrl(Constants.getExtraHtmlFilePath(getActivity()) + File.separator + filePath);
        }
        return view;
    }

    /**
     * Web links go to the host's external link view; the page's own files load in place.
     */
    private boolean overrideClicks(String url) {
        if (url.startsWith("http")) {
            loadFragment.onLoadFragment(1006, url);
            return true;
        }
        return false;
    }

    @Override
    public void saveInHistory() {
        historyListener.onSaveHistory(new ExtraHtmlViewHistoryPiece(filePath, title, pflich));
    }
}
