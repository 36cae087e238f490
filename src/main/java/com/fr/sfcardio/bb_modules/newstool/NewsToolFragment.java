/*
 * Shows the news items of one news type, read from the "newsType" argument and switched by
 * optional tab buttons built from NewsToolBehaviour. loadNews asks NewsToolManager for the items
 * of the current type, and its callback passes them to showNews, which replaces the list adapter
 * and styles each row. The newsType field is the shared state: tab clicks set it, refresh reloads
 * it, and row clicks and history saving pass it on. The host activity must implement
 * NewsClickInterface and OnSaveHistoryListener, both cast in onAttach.
 */
package com.fr.sfcardio.bb_modules.newstool;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.fr.sfcardio.bb_modules.history.pieces.NewsContentHistoryData;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;

import java.io.File;
import java.util.ArrayList;

/**
 * The news list (view code 13) of the news type given as the argument "newsType" (0 BB news,
 * 1 client news). With tabs configured, each tab shows the news type of its id. Unread items are
 * shown in bold; tapping an item opens it through the host's {@link NewsClickInterface}.
 */
public class NewsToolFragment extends BaseFragment {

    /**
     * Implemented by the host activity to open a news item.
     */
    public interface NewsClickInterface {
        void onNewsItemClick(String newsId, int newsType);
    }

    private NewsClickInterface newsClickInterface;
    private OnSaveHistoryListener historyListener;
    private NewsToolManager newsToolManager;
    private ListView listNews;
    protected int newsType;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that lacks either interface fails here with ClassCastException at attach time,
        // not later at a click.
        newsClickInterface = (NewsClickInterface) activity;
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_news_tool, container, false);
        final NewsToolBehaviour behaviour = NewsToolBehaviour.getInstance(getActivity());
        // The creator must set arguments; a bundle without the "newsType" key reads as 0.
        newsType = getArguments().getInt("newsType");
        newsToolManager = new NewsToolManager((AppCompatActivity) getActivity());
        new NavigationBarFragment(behaviour).onCreateView(getActivity(), view, R.id.newsToolHeader);
        listNews = (ListView) view.findViewById(R.id.listNews);

        LinearLayout tabs = (LinearLayout) view.findViewById(R.id.newsToolTabs);
        if (behaviour.isEnableTabs()) {
            // Tab i pairs the i-th title with the i-th id, so the id list must be at least as long
            // as the title list. Zero width with weight 1 gives every button an equal share of the
            // row.
            for (int i = 0; i < behaviour.getTabsTitleList().size(); i++) {
                final int tabNewsType = behaviour.getTabIdList().get(i);
                Button tab = new Button(getActivity());
                tab.setText(behaviour.getTabsTitleList().get(i));
                tab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Copied from the final local, so each button switches to its own type
                        // before reloading.
                        newsType = tabNewsType;
                        loadNews();
                    }
                });
                tabs.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
        } else {
            tabs.setVisibility(View.GONE);
        }
        ImageView refresh = (ImageView) view.findViewById(R.id.imgNewsRefresh);
        Constants.getBitmapsHolder(getActivity()).setBitmap(refresh,
                Constants.getCommonImagesPath(getActivity()) + File.separator + behaviour.getRefreshImageName());
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadNews();
            }
        });
        loadNews();
        setBackgroundImage(behaviour.getBgImage(getResources().getConfiguration().orientation));
        return view;
    }

    private void loadNews() {
        newsToolManager.loadNews(newsType, new Callback<Void, ArrayList<NewsToolProfile>>() {
            @Override
            public Void callback(ArrayList<NewsToolProfile>... news) {
                // If the callback runs after the fragment was removed, the result is dropped,
                // because showNews needs getActivity().
                if (isAdded()) {
                    showNews(news[0]);
                }
                return null;
            }
        });
    }

    private void showNews(final ArrayList<NewsToolProfile> news) {
        final NewsToolBehaviour behaviour = NewsToolBehaviour.getInstance(getActivity());
        // The position of the current type among the tab ids selects the date settings; a type not
        // among them gives -1, which is clamped to 0 and so uses the first entry. With ids [0, 1]
        // and newsType 1, index 1 is used.
        int tab = Math.max(0, behaviour.getTabIdList().indexOf(newsType));
        // Both settings lists are bounds-checked: a missing entry means no localisation and an
        // empty format.
        final boolean localise = tab < behaviour.isDateLocalisation().size() && behaviour.isDateLocalisation().get(tab);
        final String format = tab < behaviour.getDoDateLocalisationFormat().size()
                ? behaviour.getDoDateLocalisationFormat().get(tab) : "";
        final String arrowPath = Constants.getCommonImagesPath(getActivity()) + File.separator + behaviour.getNewsNextArrowImg();
        listNews.setAdapter(new ArrayAdapter<NewsToolProfile>(getActivity(), R.layout.layout_news_list_item, news) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_news_list_item, parent, false);
                }
                NewsToolProfile item = news.get(position);
                TextView title = (TextView) convertView.findViewById(R.id.txtNewsTitle);
                behaviour.getToclistTextViewBehaviour().apply(getContext(), title);
                // From API 24 the flagged overload with legacy mode is used, and the older
                // single-argument form below that; both render the title's HTML markup.
                if (Build.VERSION.SDK_INT >= 24) {
                    title.setText(Html.fromHtml(item.getTitle(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    title.setText(Html.fromHtml(item.getTitle()));
                }
                // Rows are recycled, so the typeface is set on every bind; otherwise a reused bold
                // row could stay bold for a visited item.
                title.setTypeface(null, item.isIsvisited() ? Typeface.NORMAL : Typeface.BOLD);
                ((TextView) convertView.findViewById(R.id.txtNewsDate))
                        .setText(NewsToolManager.formatDate(item.getDate(), localise, format));
                Constants.getBitmapsHolder(getActivity()).setBitmap(
                        (ImageView) convertView.findViewById(R.id.imgNewsArrow), arrowPath);
                return convertView;
            }
        });
        listNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the list captured for this adapter, so positions match the
                // rows shown; newsType is read at click time.
                newsClickInterface.onNewsItemClick(news.get(position).getId(), newsType);
            }
        });
    }

    /**
     * Saves this list under the given history type, with the news type shown.
     */
    protected void saveInHistory(int historyType) {
        InfoviewHistoryPiece piece = new InfoviewHistoryPiece(historyType);
        // Only the news type varies between the entries saved here; the id passed is always "0".
        piece.setDataNode(new NewsContentHistoryData("0", newsType));
        historyListener.onSaveHistory(piece);
    }

    @Override
    public void saveInHistory() {
        // The BaseFragment override saves under the fixed type 135; subclasses can save under
        // another type through the protected overload.
        saveInHistory(135);
    }
}
