/*
 * Shows the imprint as a local HTML page in a JavaScript-enabled WebView, below a header whose
 * expand/collapse button calls the page's showAll or hideAll script. An optional "KEY" argument
 * gives a URL that is loaded once the page has finished loading. Every link the page navigates to
 * is intercepted. A settings link opens settings, web addresses open in another fragment, mailto
 * links build an e-mail intent, and tel links place a call when a SIM is active.
 */
package com.fr.sfcardio.bb_modules.imprint.singlepage;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.fr.sfcardio.bb_modules.imprint.common_behaviour.ImprintBehaviour;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.dataholders.BitmapsHolder;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;

import java.io.File;

/**
 * This class responsible for imprint.
 *
 */

public class SinglePageImprint extends BaseFragment {
    private BitmapsHolder bitmapsHolder;
    private OnSaveHistoryListener historyListener;
    private OnLoadFragment loadFragment;
    private WebView webView; // view
    /**
     * This flag is true once the page has been told to show all sections, and init resets it to
     * false each time the view is created.
     */
    private boolean isExpanded;
    private String collapseBtn, expandBtn;
    /**
     * The empty default lets the contains check in onPageFinished run when no arguments were
     * given.
     */
    private String expandFrom = "";

    // initialize webview
    private void init(View view) {
        final ImprintBehaviour imprintBehaviour = ImprintBehaviour.getInstance(getActivity());
        final NavigationBarFragment navigationBarFragment = new NavigationBarFragment(imprintBehaviour); // header view
        // The button icon shows the action the next tap will do. After expanding it shows the
        // collapse image, and after collapsing the expand image.
        navigationBarFragment.setExpandCollaseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isExpanded) {
                    bitmapsHolder.setBitmap(view, expandBtn, getResources().getInteger(R.integer.icon_height));
                    isExpanded = false;
                    // hideAll and showAll must be defined by the loaded page, and they need the
                    // JavaScript setting made in configureWebView.
                    webView.loadUrl("javascript:hideAll()");
                } else {
                    bitmapsHolder.setBitmap(view, collapseBtn, getResources().getInteger(R.integer.icon_height));
                    isExpanded = true;
                    webView.loadUrl("javascript:showAll()");
                }
            }
        });
        navigationBarFragment.onCreateView(getActivity(), view, R.id.headerBarImprint);
        final String colorCode = imprintBehaviour.getColorCode();
        final AppCommonUI appCommonUI = AppCommonUI.getInstance(getActivity());
        // Both icon paths are built before the view is returned, so they are set before the user
        // can tap the button.
        expandBtn = Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + appCommonUI.getDesignInformation().getExpandButtonImage(colorCode);
        collapseBtn = Constants.getCommonImagesPath((AppCompatActivity) getActivity()) + "/" + appCommonUI.getDesignInformation().getCollapseButtonImage(colorCode);

        isExpanded = false;
        // configureWebView assigns the webView field, so it must run before the loadUrl calls
        // below.
        configureWebView(view);
        // If no HTML file name is configured, the page falls back to impressum.html in the imprint
        // folder.
        if (imprintBehaviour.getHtmlFileName() != null)
            webView.loadUrl(Constants.getImprintHtmlPath((AppCompatActivity) getActivity()) + File.separator + imprintBehaviour.getHtmlFileName());
        else
            webView.loadUrl(Constants.getImprintHtmlPath((AppCompatActivity) getActivity()) + "/impressum.html");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(getActivity());
        View view = inflater.inflate(R.layout.layout_imprint, container, false);
        if (getArguments() != null)
            expandFrom = getArguments().getString("KEY", "");
       // expandFrom is read before init starts the page load, so onPageFinished sees the argument.
       init(view);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        historyListener = (OnSaveHistoryListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }


    @Override
    public void saveInHistory() {
        // This screen is saved in history with the fixed value 111.
        InfoviewHistoryPiece historyPiece = new InfoviewHistoryPiece(111);
        historyListener.onSaveHistory(historyPiece);
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView(View view) {
        webView = view.findViewById(R.id.webViewImprint);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Only an argument containing "expandInformation" is loaded, and it is loaded as a
                // URL after the imprint page finishes loading.
                if (expandFrom.contains("expandInformation"))
                    webView.loadUrl(expandFrom);
                super.onPageFinished(view, url);
            }

            // Older platforms call this String overload and API 24 and later call the request
            // overload below. Both send the URL to overrideClicks.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return overrideClicks(url);
            }

            @Override
            @TargetApi(Build.VERSION_CODES.N)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return overrideClicks(request.getUrl().toString());
            }

            // The method always returns true, so the WebView never navigates to a tapped link
            // itself. The checks run in order and the first match wins: "Settings_View", then any
            // URL containing "http" or "www", then "mailto:", then a "tel" prefix. A URL that
            // matches none of these is simply dropped.
            private boolean overrideClicks(String url) {
                if (url.contains("Settings_View")) {
                    loadFragment.onLoadFragment(10);
                } else if (url.contains("http") || url.contains("www")) {
                    loadFragment.onLoadFragment(1006, url, Constants.INFO_IMPRINT_SCREEN);
                    return true;
                } else if (url.contains("mailto:")) {
                    String mail = url.substring(url.indexOf("mailto:") + 7);
                    // Only %20 (space) and %27 (apostrophe) are decoded. Other percent escapes
                    // stay as they are.
                    if (mail.contains("%20"))
                        mail = mail.replace("%20", " ");
                    if (mail.contains("%27"))
                        mail = mail.replace("%27", "'");
                    Intent i = new Intent(Intent.ACTION_SEND);
                    String[] mailto = mail.split("[?&]subject=");
                    if (mailto.length == 1) {
                        String ccMail = null, toMail = null;
                        // With a cc, "x@y?cc=z@w" gives the recipient "x@y" (the text before "?")
                        // and the cc "z@w" (the text after the first "=").
                        if (mailto[0].contains("?cc="))
                        {
                            ccMail = mail.substring(mailto[0].indexOf("=") + 1, mailto[0].length());
                            toMail = mail.substring(0, mailto[0].indexOf("?"));
                        }
                        i.putExtra(Intent.EXTRA_EMAIL, new String[]{toMail == null ? mailto[0] : toMail});
                        if (ccMail != null && !ccMail.equals(""))
                            i.putExtra(Intent.EXTRA_CC, new String[]{ccMail});
                    }
                    if (mailto.length == 2) {
                        String ccMail = null, toMail = null;
                        if (mailto[0].contains("?cc="))
                        {
                            ccMail = mail.substring(mailto[0].indexOf("=") + 1, mailto[0].length());
                            toMail = mail.substring(0, mailto[0].indexOf("?"));
                        }
                        i.putExtra(Intent.EXTRA_EMAIL, new String[]{toMail == null ? mailto[0] : toMail});
                        if (ccMail != null && !ccMail.equals(""))
                            i.putExtra(Intent.EXTRA_CC, new String[]{ccMail});
                        i.putExtra(Intent.EXTRA_SUBJECT, mailto[1]);
                    }
                    // When "subject=" appears twice, the split gives three parts, and the third
                    // part is HTML-rendered into the mail body text.
                    if (mailto.length == 3) {
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                            i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mailto[2], Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(mailto[2]));
                        }
                    }
                    i.setType("plain/text");
                    startActivity(i);
                } else if (url.startsWith("tel")) {
                    // Adding 4 skips "tel" and the character after it, so "tel:0123" becomes
                    // "0123" before "tel:" is put back in front.
                    String phoneNumber = url.substring(url.indexOf("tel") + 4);
                    // ACTION_CALL places the call directly. It is used only when
                    // Constants.isSimActive reports an active SIM, and otherwise a message asks
                    // the user to insert one.
                    if (Constants.isSimActive(getActivity())) {
                        String uri = "tel:" + phoneNumber.trim();
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        intent.setData(Uri.parse(uri));
                        startActivity(intent);
                    } else {
                        Constants.showOkButtonText(getActivity(), "Please insert valid sim and try again");
                    }
                }
                return true;
            }
        });
    }
}
