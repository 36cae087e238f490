/*
 * Shows the support page in a WebView and takes over every link the page opens, so the WebView
 * itself never navigates. A mailto link becomes an email send intent, or, when the support
 * settings enable feedback text and the link has no subject, a request to the activity's fragment
 * loader. A tel link becomes a dialer request, a WordToRecall link opens a dialog, and a web link
 * is loaded as another fragment. The host activity must implement both the history and the
 * fragment-loading listeners, which onAttach stores before the links can be clicked.
 */
package com.fr.sfcardio.extra_modules.support;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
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

import com.fr.sfcardio.bb_modules.content.content_view.wordsToRecall.WordToRecallDialogFragment;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;

import java.io.File;
import java.util.HashMap;

/**
 * Fragment containing support on the app. The fragment initially defines the
 * condition how web_view should load with feedbackPage or with email containing links. The activity
 * containing Fragment should implement the two listeners: {@link OnSaveHistoryListener} to
 * store fragment instance in history. {@link OnLoadFragment} to load new Fragment.
 *
 * @see com.fr.sfcardio.bb_modules.content.content_view.wordsToRecall.WordToRecallDialogFragment
 */

public class SupportFragment extends BaseFragment {
    /**
     * Set in onAttach from the host activity; saveInHistory uses it.
     */
    private OnSaveHistoryListener historyListener;
    /**
     * Holds the last phone uri built from a tel link, in the form "tel:" plus the trimmed number.
     */
    private String uri;

    /**
     * listener for activity
     */
    private OnLoadFragment loadFragment;

    /**
     * Inflates the layout, wires the link handler, loads the page, and then builds the header and
     * background from the same behaviour singleton.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ll_support, container, false);
        WebView wv = (WebView) view.findViewById(R.id.supportview);
        // Scripts in the support page need JavaScript to run.
        wv.getSettings().setJavaScriptEnabled(true);
        // getInstance wraps a failed configuration load in a RuntimeException, so a bad
        // configuration fails here rather than later.
        final SupportBehaviour supportBehaviour = SupportBehaviour
                .getInstance(getActivity());
        WebViewClient webViewClient = new WebViewClient() {

            // Older WebView callback; the WebResourceRequest overload below routes to the same
            // handler, so both API levels behave alike.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return overrideClicks(url);
            }

            boolean overrideClicks(String url) {
                if (url.contains("mailto:")) {
                    // Adding 7 skips the seven characters of "mailto:", leaving the recipient and
                    // any query part.
                    String mail = url.substring(url.indexOf("mailto:") + 7);
                    // Only %20 and %27 are decoded, into a space and an apostrophe; other percent
                    // escapes stay as they are.
                    if (mail.contains("%20")) {
                        mail = mail.replace("%20", " ");
                    }
                    if (mail.contains("%27")) {
                        mail = mail.replace("%27", "'");
                    }
                    Intent emailIntent = new Intent(Intent.ACTION_SEND);
                    String emailcc = null;
                    String emailId = null;
                    // Splits on "?subject=" or "&subject=". For example "ADDR?subject=Help" gives
                    // ["ADDR", "Help"], and a link with no subject gives a single element.
                    String[] arr = mail.split("[?&]subject=");
                    // With the feedback flag set and no subject, no email is sent: the loader gets
                    // code 1033, the full url and the bare recipient.
                    if (supportBehaviour.isShowFeedBackTextOnSupport() && arr.length == 1) {
                        loadFragment.onLoadFragment(1033, url, Constants.INFO_SUPPORT_SCREEN, arr[0]);
                        return true;
                    } else {
                        // in case only one id is present. do following
                        if (arr.length == 1) {
                            // in case cc contains email contains ?cc then do
                            // following
                            if (arr[0].contains("?cc=")) {
                                // For "ADDR1?cc=ADDR2" the cc is the text after the first '=' and
                                // the main recipient is the text before '?'. arr[0] starts at
                                // index 0 of mail, so its indices are valid in mail.
                                emailcc = mail.substring(arr[0].indexOf("=") + 1, arr[0].length());
                                // to get 1st mail id in case there is cc
                                emailId = mail.substring(0, arr[0].indexOf("?"));
                            }
                            // Falls back to the whole first part when no cc split was made.
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                                    emailId != null ? emailId : arr[0]});
                            if (emailcc != null && !emailcc.equals("")) {
                                emailIntent.putExtra(Intent.EXTRA_CC, new String[]{emailcc});
                            }
                        }
                        // in case 2 items are present do following
                        if (arr.length == 2) {
                            // in case cc contains email contains ?cc then do
                            // following
                            if (arr[0].contains("?cc=")) {
                                // Same cc handling as the single-part case; the subject then comes
                                // from the second part.
                                emailcc = mail.substring(
                                        arr[0].indexOf("=") + 1, arr[0].length());
                                // to get 1st mail id in case there is cc
                                emailId = mail.substring(0, arr[0].indexOf("?"));
                            }
                            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                                    emailId != null ? emailId : arr[0]});
                            if (emailcc != null && !emailcc.equals("")) {
                                emailIntent.putExtra(Intent.EXTRA_CC, new String[]{emailcc});
                            }
                            // The subject is the text between "subject=" and the next split match
                            // or the end.
                            emailIntent.putExtra(Intent.EXTRA_SUBJECT, arr[1]);
                        }
                        // in case 3 item are present do following.
                        if (arr.length == 3) {
                            // The body part is read as HTML; from API 24 the overload with a mode
                            // flag is used because the single-argument form is deprecated there.
                            if (Build.VERSION.SDK_INT >= 24) {
                                emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(arr[2], Html.FROM_HTML_MODE_LEGACY));
                            } else {
                                emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(arr[2]));
                            }
                        }
                    }
                    emailIntent.setType("plain/text");
                    startActivity(emailIntent);
                    // Every mailto link that reaches this point sends an analytics state. With a
                    // log item for key 1016 the state is named after its view name plus " Support"
                    // and its category is sent as page type and section. Without one the name is
                    // "Email" with empty context data.
                    AdobeAnalyticsTracker adobeAnalyticsTracker = new AdobeAnalyticsTracker(getActivity());
                    AdobeLogDataItem logDataItem = (AdobeLogDataItem) AdobeAnalyticsBehaviour.getInstance().getEventAndViewObjectPairList().
                            get(String.valueOf(1016));
                    if (adobeAnalyticsTracker.isOn()) {
                        HashMap<String, Object> contextData = new HashMap<>();
                        String email = "Email";
                        if (logDataItem != null) {
                            email = logDataItem.getViewName() + " Support";
                            contextData.put("@pageType", logDataItem.getCategoryName());
                            contextData.put("@section", logDataItem.getCategoryName());
                        }
                        adobeAnalyticsTracker.sendAnalyticsState(email, contextData);
                    }
                } else if (url.startsWith("tel:")) {
                    // Adding 4 skips "tel:", so "tel: 123" leaves " 123", which is trimmed before
                    // the uri is built.
                    url = url.substring(url.indexOf("tel") + 4);
                    // The dialer is requested only with an active SIM; otherwise the user gets an
                    // OK dialog.
                    if (Constants.isSimActive(getActivity())) {
                        uri = "tel:" + url.trim();
                        loadFragment.onLoadFragment(1031, uri);
                    } else {
                        Constants.showOkButtonText(
                                getActivity(),
                                "Please insert valid sim and try again");
                    }
                } else if (url.contains("WordToRecall")) {
                    // Shown through the activity's fragment manager as a dialog, over the support
                    // page.
                    FragmentManager fragmentManager = getActivity()
                            .getFragmentManager();
                    WordToRecallDialogFragment wordToRecallDialogFragment = new WordToRecallDialogFragment();
                    wordToRecallDialogFragment.show(
                            fragmentManager.beginTransaction(),
                            "Word to recall");
                } else if (url.contains("http") || url.contains("www")) {
                    // Any url containing http or www is handed to the loader with code 1006 and
                    // the support screen as origin.
                    loadFragment.onLoadFragment(1006, url, Constants.INFO_SUPPORT_SCREEN);
                    return true;
                }
                // Returning true for every url keeps the WebView from loading anything itself.
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return overrideClicks(request.getUrl().toString());
            }
        };

        wv.setWebViewClient(webViewClient);
        // Builds the path as extra HTML folder, then Support, then the file name. getHtmlFileName
        // appends ".html" when the configured name lacks it.
        if (supportBehaviour.getHtmlFileName() != null)
            wv.loadUrl(Constants
                    .getExtraHtmlFilePath((AppCompatActivity) getActivity())
                    + File.separator
                    + "Support"
                    + File.separator
                    + supportBehaviour.getHtmlFileName());
        else
            wv.loadUrl(Constants
                    .getSupportHtmlFilePath((AppCompatActivity) getActivity()));

        // The navigation bar is filled into the supportheader view using the same behaviour's
        // header settings.
        new NavigationBarFragment(supportBehaviour).onCreateView(getActivity(),
                view, R.id.supportheader);
        // The background image is chosen for the current orientation each time the view is
        // created.
        int orientation = getResources().getConfiguration().orientation;
        setBackgroundImage(supportBehaviour
                .getBgImage(orientation));
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both casts throw ClassCastException if the host activity does not implement the
        // listener.
        historyListener = (OnSaveHistoryListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public void saveInHistory() {
        // Records this screen in history under id 114, with no extra data.
        InfoviewHistoryPiece infoviewHistoryPiece = new InfoviewHistoryPiece(114);
        historyListener.onSaveHistory(infoviewHistoryPiece);
    }
}
