/*
 * Loads the ESC calendar page from CalendarTocBehaviour's escCalendarUrl into a WebView. The
 * header uses the calendar behaviour but is titled with escCalendarTitle. The page is loaded only
 * when WebManager reports a connection; otherwise a long toast shows the common internet-error
 * message and the web view stays blank. saveInHistory records history type 167.
 */
package com.fr.sfcardio.bb_modules.infoview.esc_calendar.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.fr.sfcardio.bb_modules.infoview.calendar.CalendarTocBehaviour;
import com.fr.sfcardio.bb_modules.infoview.extra.WebManager;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;

/**
 * The ESC congress calendar (view code 1036): the ESC calendar web page, under the calendar's
 * header with its own title. Without internet only a message is shown.
 */
public class ESCCalendarFragment extends BaseFragment {

    /**
     * True while the ESC calendar is being opened from the info view; every view load clears it.
     */
    public static boolean isESCCalendarLoaded = false;
    /**
     * Set from the host activity in onAttach, which must implement OnSaveHistoryListener.
     */
    private OnSaveHistoryListener historyListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_extra_webview, container, false);
        CalendarTocBehaviour behaviour = CalendarTocBehaviour.getInstance(getActivity());
        // Reuses the calendar's header settings and replaces only the title.
        new NavigationBarFragment(behaviour, behaviour.getEscCalendarTitle()).onCreateView(getActivity(), view, R.id.extraWebViewHeader);
        WebView webView = (WebView) view.findViewById(R.id.extraWebView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links the page follows inside this WebView instead of
        // handing them to a browser.
        webView.setWebViewClient(new WebViewClient());
        // The page is not loaded again when the connection comes back; the view has to be created
        // again.
        if (new WebManager(getActivity()).isConnected()) {
            webView.loadUrl(behaviour.getEscCalendarUrl());
        } else {
            Toast.makeText(getActivity(), CommonStringBehavior.getInstance().getInternetConnErrorMsg(), Toast.LENGTH_LONG).show();
        }
        return view;
    }

    @Override
    public void saveInHistory() {
        // Only the type is saved, since the URL always comes from the behaviour.
        historyListener.onSaveHistory(new InfoviewHistoryPiece(167));
    }
}
