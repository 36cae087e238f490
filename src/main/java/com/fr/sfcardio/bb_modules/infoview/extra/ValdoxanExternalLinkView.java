/*
 * Shows the "urlLink" argument in a WebView under a header built from ValdoxanBehaviour and titled
 * with the "title" argument. Both arguments are kept in fields so saveInHistory can store them in
 * a ValdoxanExternalLinkHistoryDataNode under history type 165, which lets the history reopen the
 * same page. The arguments are required: without them, or without "urlLink", the trim call throws
 * NullPointerException.
 */
package com.fr.sfcardio.bb_modules.infoview.extra;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.fr.sfcardio.bb_modules.history.pieces.ValdoxanExternalLinkHistoryDataNode;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;

/**
 * A web page shown inside the app (view code 1014) under a header with the given title. The
 * arguments are "urlLink" and "title"; links in the page load in place.
 */
public class ValdoxanExternalLinkView extends BaseFragment {

    private OnSaveHistoryListener historyListener;
    /**
     * Both stay null until onCreateView, so saving before then records nulls.
     */
    private String urlLink;
    private String title;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_extra_webview, container, false);
        urlLink = getArguments().getString("urlLink");
        title = getArguments().getString("title");
        ValdoxanBehaviour behaviour = ValdoxanBehaviour.getInstance(getActivity());
        // Takes the Valdoxan header settings but shows the page's own title.
        new NavigationBarFragment(behaviour, title).onCreateView(getActivity(), view, R.id.extraWebViewHeader);

        WebView webView = (WebView) view.findViewById(R.id.extraWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Surrounding whitespace is removed only for loading; the history stores the URL as it was
        // passed.
        webView.loadUrl(urlLink.trim());
        return view;
    }

    @Override
    public void saveInHistory() {
        InfoviewHistoryPiece piece = new InfoviewHistoryPiece(165);
        // Stores the URL and title as they were given, so the page can be rebuilt with the same
        // arguments.
        piece.setDataNode(new ValdoxanExternalLinkHistoryDataNode(urlLink, title));
        historyListener.onSaveHistory(piece);
    }
}
