/*
 * Shows the member information page in a WebView with JavaScript enabled and intercepts its links.
 * init loads the HTML named by MemberBehavior, or a default member.html. It then builds the
 * navigation header from the same cached behaviour instance. Web links go to the host activity's
 * fragment loader and mailto links to a send intent, using references that onAttach stores from
 * the activity.
 */
package com.fr.sfcardio.extra_modules.member;

import android.annotation.SuppressLint;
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

import com.fr.sfcardio.bb_modules.content.content_view.OnHomeClickListener;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.guidelines.ResourceNotFoundOrCorruptListener;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;

import java.io.File;

public class Member extends BaseFragment
        implements View.OnClickListener {

    private WebView webViewImprint;
    private OnLoadFragment loadFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_imprint, container, false);

        init(view);

        return view;
    }

    private void init(View view) {

        webViewImprint = (WebView) view.findViewById(R.id.webViewImprint);
        webViewImprint.getSettings().setJavaScriptEnabled(true);
        webViewImprint.setVisibility(View.VISIBLE);

        webViewImprint.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url1) {

                return overrideClicks(url1);

            }

            @SuppressLint("NewApi")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                    WebResourceRequest request) {
                String url = request.getUrl().toString();
                return overrideClicks(url);
            }

            // Web links are tested first, so a mailto URL containing "www" or "http" opens as a
            // web page. Every path returns true, so the WebView never navigates by itself, and
            // other schemes are dropped.
            boolean overrideClicks(String url) {
                if (url.contains("http") || url.contains("www")) {
                    loadFragment.onLoadFragment(1006, url, Constants.INFO_MEMBER_SCREEN);

                    return true;
                } else if (url.contains("mailto:")) {

                    String email = url.substring(url.indexOf(":") + 1);

                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
                    intent.setType("plain/text");
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
                    startActivity(intent);

                }
                return true;
            }
        });

        MemberBehavior memberBehavior = MemberBehavior.getInstance(getActivity());
        if(memberBehavior.getHtmlFileName() != null){ //Get from behaviour
            // The member folder path and the file name are joined directly with no separator,
            // while the fallback adds File.separator before member.html.
            webViewImprint.loadUrl(Constants.getMemberHtmlFilePath((AppCompatActivity) getActivity()) + memberBehavior.getHtmlFileName());
        }else{ //if not found then load default member html file
            webViewImprint.loadUrl(Constants.getExtraHtmlFilePath((AppCompatActivity) getActivity()) + File.separator + "member.html");
        }

        try {
            // getInstance returns the instance cached above, so no second behaviour is built. Any
            // failure while building the header is logged, and the page still shows.
            MemberBehavior memberBehaviour = MemberBehavior.getInstance(getActivity());
            NavigationBarFragment navigationBarFragment = new NavigationBarFragment(memberBehaviour);
            navigationBarFragment.onCreateView(getActivity(), view,R.id.headerBarImprint);
        } catch (Exception e) {
            LogCatManager.printLog(e);
        }
    }

    @Override
    public void onClick(View arg0) {

    }


    private OnSaveHistoryListener historyListener;
    private OnHomeClickListener listener;
    private ResourceNotFoundOrCorruptListener rListener;

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        // Each cast throws ClassCastException unless the activity implements the matching
        // interface, so the host must implement all four.
        historyListener = (OnSaveHistoryListener) activity;
        listener = (OnHomeClickListener) activity;
        rListener = (ResourceNotFoundOrCorruptListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public void saveInHistory() {
        // Records this screen through the history listener set in onAttach.
        InfoviewHistoryPiece infoviewHistoryPiece = new InfoviewHistoryPiece(133);
        historyListener.onSaveHistory(infoviewHistoryPiece);
    }
}
