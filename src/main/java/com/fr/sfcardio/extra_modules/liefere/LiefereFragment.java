/*
 * Shows the Liefere page in a WebView and routes each link the page tries to open. The HTML path
 * comes from LiefereBehaviour, with a fallback to the support page when no name is configured. The
 * same behaviour object sets up the navigation header and the background. Links go to a mail send
 * intent, to the host's fragment loader or to a dialog, using activity references that onAttach
 * stores before onCreateView runs.
 */
package com.fr.sfcardio.extra_modules.liefere;

import android.annotation.SuppressLint;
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
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;

import java.io.File;

public class LiefereFragment extends BaseFragment{

    /**
     * Last built tel: URI; it is also passed to the host loader.
     */
    private String uri;
    private OnLoadFragment loadFragment;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ll_support, container, false);

        WebView supportweb = (WebView) view.findViewById(R.id.supportview);

        supportweb.setWebViewClient(new WebViewClient() {

            // Callback for releases before API 24; the WebResourceRequest overload below covers
            // newer devices, and both share overrideClicks.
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

            // The tests use contains, run in this order, and the first match wins, so a web link
            // whose text includes "tel:" is treated as a phone number. Every path returns true, so
            // the WebView never navigates by itself, and URLs that match no branch are ignored.
            boolean overrideClicks(String url) {
                if (url.contains("mailto:")) {

                    // Link format: mailto:recipient##subject##htmlBody
                    String email = url.substring(url.indexOf("mailto:") + 7);

                    Intent intent = new Intent(Intent.ACTION_SEND);

                    String[] splited  = email.split("##");
                    if(splited.length >= 1)
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{splited[0]});

                    if(splited.length >= 2)
                    intent.putExtra(Intent.EXTRA_SUBJECT, splited[1]);

                    if(splited.length >= 3){
                        // The flags overload of fromHtml exists only from API 24; older releases
                        // use the single-argument form.
                        if(Build.VERSION.SDK_INT >= 24){
                            intent.putExtra(Intent.EXTRA_TEXT,Html.fromHtml(splited[2],0));
                        }else{
                            intent.putExtra(Intent.EXTRA_TEXT,Html.fromHtml(splited[2]));
                        }
                    }

                    intent.setType("plain/text");
                    startActivity(intent);
                }else if(url.contains("tel:")){
                    // indexOf("tel") + 4 skips "tel:". For "tel:0711 123" the number is "0711
                    // 123", and uri becomes "tel:0711 123" after trimming.
                    String mobilenum = url.substring(url.indexOf("tel") + 4);

                    // Without an active SIM the host loader is not called, and the user sees a
                    // message instead.
                    if (Constants.isSimActive(getActivity())) {

                        uri = "tel:" + mobilenum.trim();
                        loadFragment.onLoadFragment(1031, uri);
                    } else {
                        Constants.showOkButtonText(getActivity(), "Please insert valid sim and try again");
                    }
                }else if(url.contains("WordToRecall")){
                    FragmentManager fm = getActivity().getFragmentManager();
                    WordToRecallDialogFragment wordToRecallDialog = new WordToRecallDialogFragment();
                    wordToRecallDialog.show(fm, "Word to recall");
                }else if(url.contains("http") || url.contains("www")){
                    loadFragment.onLoadFragment(1006,url, Constants.INFO_SUPPORT_SCREEN);
                    return true;
                }
                return true;
            }
        });

        // When a name is configured, the path joins the extra-module folder, a "Liefere" subfolder
        // and that name, for example .../Liefere/info.html.
        LiefereBehaviour liefereBehaviour = LiefereBehaviour.getInstance(getActivity());
        if(liefereBehaviour.getHtmlFileName() != null ){
            supportweb.loadUrl(Constants.getExtraHtmlFilePath((AppCompatActivity) getActivity())+File.separator+"Liefere"+File.separator+liefereBehaviour.getHtmlFileName());
        }else{
            supportweb.loadUrl(Constants.getSupportHtmlFilePath((AppCompatActivity) getActivity()));
        }

        NavigationBarFragment navigationBarFragment = new NavigationBarFragment(liefereBehaviour);
        navigationBarFragment.onCreateView(getActivity(), view,R.id.supportheader);

        setBackgroundImage(liefereBehaviour.getBgImage(getResources().getConfiguration().orientation));
        return view;
    }

    private OnSaveHistoryListener historyListener;

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        // Both casts throw ClassCastException unless the host activity implements
        // OnSaveHistoryListener and OnLoadFragment. The references are used by the link callbacks
        // and by saveInHistory.
        historyListener = (OnSaveHistoryListener) activity;
        loadFragment = (OnLoadFragment) activity;
    }

    @Override
    public void saveInHistory() {
        // Records this screen through the host's history listener, which onAttach must have set.
        InfoviewHistoryPiece infoviewHistoryPiece = new InfoviewHistoryPiece(114);
        historyListener.onSaveHistory(infoviewHistoryPiece);
    }
}
