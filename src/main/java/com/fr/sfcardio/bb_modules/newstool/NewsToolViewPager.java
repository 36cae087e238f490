package com.fr.sfcardio.bb_modules.newstool;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;

import java.util.ArrayList;

/**
 * The pages of the news item view, one web page per news item: the item's own text, or its web
 * page when it has no text. Web links in an item's text go to the external-link warning (view
 * code 1006).
 */
public class NewsToolViewPager extends PagerAdapter {

    private final Activity activity;
    private final ArrayList<NewsToolProfile> newsNodes;
    private final OnLoadFragment loadFragment;
    private WebView currentPage;

    /**
     * @param contentView the news item view the pages belong to
     * @param newsType    the news type of the items
     */
    public NewsToolViewPager(Activity activity, ArrayList<NewsToolProfile> newsNodes, NewsToolContentView contentView,
                             OnLoadFragment loadFragment, int newsType) {
        this.activity = activity;
        this.newsNodes = newsNodes;
        this.loadFragment = loadFragment;
    }

    @Override
    public int getCount() {
        return newsNodes.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NewsToolProfile news = newsNodes.get(position);
        WebView page = new WebView(activity);
        page.getSettings().setJavaScriptEnabled(true);
        if (news.getContent().equals("") && !news.getUrl().equals("")) {
            page.setWebViewClient(new WebViewClient());
            page.loadUrl(news.getUrl());
        } else {
            page.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return overrideClicks(url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return overrideClicks(request.getUrl().toString());
                }
            });
            page.loadDataWithBaseURL(null, Constants.wrapHtmlData("<h3>" + news.getTitle() + "</h3>" + news.getContent()),
                    "text/html", "UTF-8", null);
        }
        container.addView(page);
        return page;
    }

    private boolean overrideClicks(String url) {
        if (url.startsWith("http")) {
            loadFragment.onLoadFragment(1006, url);
            return true;
        }
        return false;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentPage = (WebView) object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        ((WebView) object).destroy();
    }

    /**
     * Steps back within the web page shown, if it has been followed further.
     *
     * @return true when the back step was taken here
     */
    public boolean onBackPressed() {
        if (currentPage != null && currentPage.canGoBack()) {
            currentPage.goBack();
            return true;
        }
        return false;
    }
}
