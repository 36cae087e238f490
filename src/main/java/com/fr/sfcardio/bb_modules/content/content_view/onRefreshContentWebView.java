/*
 * Single-method callback that receives a content WebView.
 */
package com.fr.sfcardio.bb_modules.content.content_view;

import android.webkit.WebView;

public interface onRefreshContentWebView {

	void refreshContentWebView(WebView webView);

}
