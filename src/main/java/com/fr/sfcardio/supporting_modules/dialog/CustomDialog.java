package com.fr.sfcardio.supporting_modules.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * An alert dialog whose content can be an HTML page, e.g. the legend.
 */
public class CustomDialog extends AlertDialog {

    private boolean contentAsHtml;
    private String htmlPage;

    public CustomDialog(Context context) {
        super(context);
    }

    /**
     * @param contentAsHtml true shows the page set with {@link #setHtmlPage(String)} as the content
     */
    public void setContentAsHtml(boolean contentAsHtml) {
        this.contentAsHtml = contentAsHtml;
    }

    /**
     * @param htmlPage the URL of the page to show
     */
    public void setHtmlPage(String htmlPage) {
        this.htmlPage = htmlPage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (contentAsHtml && htmlPage != null) {
            WebView webView = new WebView(getContext());
            webView.loadUrl(htmlPage);
            setView(webView);
        }
        super.onCreate(savedInstanceState);
    }
}
