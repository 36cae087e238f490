/*
 * Fragment that shows one news item per page of a ViewPager and keeps the header, read state,
 * unread badge, analytics and navigation history in step with the page shown. onCreateView reads
 * the news type and an optional news id from the arguments, picks the matching node list, lets
 * NewsToolManager fill the shown list, maps each id to its position and opens the starting page.
 * Each page change runs doNewsToolsNavigation, which marks the item visited and read and refreshes
 * the badge. A fling sets historyMode false so that the next page selection records a history
 * entry, while moves made in code, such as loadFromHistory, do not. The shown list and the id map
 * are static and so are shared by every instance of this fragment.
 */
package com.fr.sfcardio.bb_modules.newstool;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.bottom_tab_bar.BottomTabBarManager;
import com.fr.sfcardio.bb_modules.bottom_tab_bar.TabBarBehavior;
import com.fr.sfcardio.bb_modules.google_analytics.FirebaseAnalyticsTracker;
import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.fr.sfcardio.bb_modules.history.pieces.NewsContentHistoryData;
import com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsToolContentView extends BaseFragment {
    private NewsContentBehaviour newsContentBehaviour;
    private TextView txtnewsHeader;
    public static final String FROM = "from";
    public static final int FROM_NOTE = 1, FROM_BOOKMARK = 2, FROM_NEWS_TOC = 3;
    /**
     * Argument key for the news type: 0 selects the BB node list and 1 the client node list (see
     * getNewsNodes).
     */
    public static final String ARGUMENT_NEWS_TYPE = "newsType";
    private ArrayList<NewsToolProfile> newsMainNodes;
    /**
     * Static: emptied and refilled on each onCreateView and shared across instances, so a newer
     * instance replaces the list an older one navigates over.
     */
    private static ArrayList<NewsToolProfile> newsShowNodes;
    /**
     * Maps a news id to its index in newsShowNodes; rebuilt by prepareNewsNodeHashTable.
     */
    private static HashMap<String, Integer> hashList;
    private int newsType;
    private int toolsnewsPos;
    /**
     * Argument key for the id of the news to open first; when it is absent the first news is
     * opened.
     */
    public static final String NEWS_ID = "newsId";
    private FirebaseAnalyticsTracker analytics;
    private Context mainCtx;
    private String newsId;
    private NewsToolManager newsToolManager;
    private OnLoadFragment loadFragment;
    private OnSaveHistoryListener historyManager;
    /**
     * True while pages change in code; a fling sets it false so the following onPageSelected saves
     * history, after which it is set back to true.
     */
    private boolean historyMode = true;
    public static boolean newsDeleted = false;
    ViewPager viewPagerNews;
    private NewsDataBaseHandler newsDataBaseHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.news_content, container, false);
        final Activity activity = getActivity();
        newsDataBaseHandler = new NewsDataBaseHandler(activity);
        mainCtx = activity;
        // getArguments must not be null here; Bundle.getInt returns 0 for a missing key, which
        // selects the BB node list.
        newsType = getArguments().getInt(ARGUMENT_NEWS_TYPE); /* Getting newsType */
        // Must run before settingAdapter, which passes newsMainNodes to the manager.
        getNewsNodes(); // Getting newsNodes according to NewsType
        // Emptied here and filled by NewsToolManager inside settingAdapter.
        newsShowNodes = new ArrayList<>();
        newsId = getArguments().getString(NEWS_ID); // Getting newsId
        newsToolManager = new NewsToolManager((AppCompatActivity) activity);
        newsContentBehaviour = NewsContentBehaviour.getInstance(getActivity());
        // The views must be looked up before the listeners below attach to viewPagerNews.
        initializeNewsToolContentViews(rootView);
        setNewsContentBehaviour(rootView);

        // Gesture Detector to detect the Fling motion.
        final GestureDetector detector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                System.out.println("Swiped----------------");
                // Only a fling marks the coming page change as user-driven; taps and slow drags
                // leave historyMode true.
                historyMode = false;
                return super.onFling(e1, e2, velocityX, velocityY);
            }
        });
        viewPagerNews.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent ev) {
                detector.onTouchEvent(ev);
                // Returning false leaves the event unconsumed so the ViewPager still scrolls; the
                // detector only observes it.
                return false;
            }
        });
        viewPagerNews.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Fires for swipes and for setCurrentItem calls that move to another page, so
                // navigation side effects follow both.
                toolsnewsPos = position;
                doNewsToolsNavigation(toolsnewsPos);
                if (!historyMode) {
                    prepareHistoryPiece();
                }
                // Reset so the next page change made in code is not recorded.
                historyMode = true;
                Constants.hideKeyboard(getActivity());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The listeners are attached first, so page changes made while opening the start page
        // already reach onPageSelected.
        settingAdapter();
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement both OnLoadFragment and OnSaveHistoryListener, or these
        // casts throw ClassCastException.
        loadFragment = (OnLoadFragment) activity;
        historyManager = (OnSaveHistoryListener) activity;
    }

    private synchronized void initializeNewsToolContentViews(View rootView) {
        Configuration config = getResources().getConfiguration();
        adjustFontScale(config);
        analytics = new FirebaseAnalyticsTracker(getActivity());
        txtnewsHeader = (TextView) rootView.findViewById(R.id.txtnewsHeader);
        viewPagerNews = (ViewPager) rootView.findViewById(R.id.viewPagerNews);
    }

    /* Setting FontSize Size of Devices */
    public void adjustFontScale(Configuration configuration) {
        // Forcing 1 makes text ignore the user's system font size; scaledDensity is then set equal
        // to density (density 2.0 gives scaledDensity 2.0), and the changed configuration is
        // applied to the activity's base resources.
        configuration.fontScale = (float) 1;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getActivity().getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    /** Header Behaviour */
    private void setNewsContentBehaviour(View rootView) {
        NavigationBarFragment navigationBarFragment = new NavigationBarFragment(newsContentBehaviour);
        navigationBarFragment.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Inflates the header into the headerNewsContent container; its back button calls this
        // fragment's onBackPressed, which defers to the adapter.
        navigationBarFragment.onCreateView(getActivity(), rootView, R.id.headerNewsContent);

        /** KeyListener to listen the BackPress */
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes the back key only when the adapter reports it handled it; otherwise the
                // key goes on to default handling.
                return keyCode == KeyEvent.KEYCODE_BACK && ((NewsToolViewPager) viewPagerNews.getAdapter()).onBackPressed();
            }
        });
    }

    /** Setting Initial Adapter */
    private void settingAdapter() {
        // Fills newsShowNodes from newsMainNodes; the id map below is built from the filled list,
        // so this order is required.
        newsToolManager.getLoadedNewsData(newsMainNodes, newsShowNodes);
        prepareNewsNodeHashTable();
        if (newsId != null) {
            try {
                // An unknown newsId makes get() return null, and unboxing it to int throws the
                // NullPointerException caught below. The fallback opens position 0, the first
                // news of the list. With an empty map, toolsnewsPos keeps its earlier value.
                toolsnewsPos = hashList.get(newsId);
            } catch (NullPointerException e) {
                if (!hashList.isEmpty()) {
                    toolsnewsPos = 0;
                }
            }
        } else toolsnewsPos = 0; // no newsId given: open the first news of the list
        // The adapter must be a NewsToolViewPager, since both back-handling paths cast to that
        // type.
        viewPagerNews.setAdapter(new NewsToolViewPager(getActivity(), newsShowNodes, this, loadFragment, newsType));
        // An empty list (no news of this type loaded) has no news to show.
        if (!newsShowNodes.isEmpty())
            doNewsToolsNavigation(toolsnewsPos);
    }

    /** Method for Navigating the News Tool */
    private void doNewsToolsNavigation(int toolsnewsPos) {
        // Steps back one page when the index is at or past the end: with 5 pages, position 5
        // becomes 4. The parameter shadows the field, so only this call uses the adjusted index.
        if (viewPagerNews.getAdapter().getCount() <= toolsnewsPos) {
            toolsnewsPos--;
        }
        // When the manager holds refreshed data, the static list is swapped for it before the
        // title and id are read below.
        if (newsToolManager.getNewNewsData() != null) {
            /* Use the refreshed news data when available */
            newsShowNodes = newsToolManager.getNewNewsData();
        }
        // Moving to a different page fires onPageSelected, which calls this method again with the
        // same position; setting the page already shown fires nothing, so the recursion stops
        // there.
        viewPagerNews.setCurrentItem(toolsnewsPos);
        if (Build.VERSION.SDK_INT >= 24) {
            // Titles may contain HTML markup; API 24 and later take the mode argument, earlier
            // versions use the one-argument form.
            txtnewsHeader.setText(Html.fromHtml(newsShowNodes.get(toolsnewsPos).getTitle(),Html.FROM_HTML_MODE_LEGACY));

        } else {
            txtnewsHeader.setText(Html.fromHtml(newsShowNodes.get(toolsnewsPos).getTitle()));
        }

        if (Build.VERSION.SDK_INT >= 24) {
            txtnewsHeader.setText(Html.fromHtml(newsShowNodes.get(toolsnewsPos).getTitle(),Html.FROM_HTML_MODE_LEGACY));

        } else {
            txtnewsHeader.setText(Html.fromHtml(newsShowNodes.get(toolsnewsPos).getTitle()));
        }

        // The header is hidden but keeps the title text, which the analytics screen name below
        // reads.
        txtnewsHeader.setVisibility(View.GONE);

        /*News Visited Handling*/
        NotesBookmarksDatabaseHandler.getInstance(getActivity()).addNewsToolVisited(newsShowNodes.get(toolsnewsPos).getId());
        /*News UnRead Handling*/
        newsDataBaseHandler.updateNewsReadStatus(newsShowNodes.get(toolsnewsPos).getId(), newsType, true);
        newsShowNodes.get(toolsnewsPos).setIsvisited(true);

        /* update news count */
        if (TabBarBehavior.getInstance(mainCtx).isNewsCounterInInfoview()) {
            TextView newscountText = BottomTabBarManager.newscountText;
            int count = new NewsDataBaseHandler(mainCtx).getAllNewsUnReadCount();

            // A count of 0 hides the badge; 42 shows 42; 150 shows 99+ at size 8.
            if (count == 0) {
                newscountText.setVisibility(View.GONE);
            } else {
                newscountText.setVisibility(View.VISIBLE);
                newscountText.setText(String.valueOf(count));
                if (count > 99) {
                    newscountText.setText("99+");
                    newscountText.setTextSize((float) 8);
                } else {
                    newscountText.setTextSize((float) 10);
                }
            }
            newscountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);

            // Store the unread count for the badge
            TemporaryDataManager temporaryDataManager = new TemporaryDataManager(mainCtx);
            temporaryDataManager.connectDB();
            temporaryDataManager.setString("news_counter", count + "");
            temporaryDataManager.closeDB();
        }

        /*Google Analytics*/
        if (analytics != null) {
            if (analytics.isOn()) {
                analytics.catchOnLoadedViewScreen(Constants.INFO_NEWSTOOL_CONTENT_SCREEN + "_" + txtnewsHeader.getText().toString());
            }
        }
    }

    /** Preparing Map for easy approach to corresponding news id's position */
    private void prepareNewsNodeHashTable() {
        // A new map each time; with duplicate ids the later position wins, so ids a, b, a map a to
        // 2.
        hashList = new HashMap<String, Integer>();
        for (int i = 0; i < newsShowNodes.size(); i++) {
            hashList.put(newsShowNodes.get(i).getId(), i);
        }
    }

    /** Method to Get History Part from history Navigation in NewsTool ContentView */
    public void loadFromHistory(String id) {
        // An id that is no longer in the map opens the first news of the list.
        Integer position = hashList.get(id);
        toolsnewsPos = position != null ? position : 0;
        // Navigating on an empty or shortened list throws IndexOutOfBoundsException; another
        // fragment is then loaded through onLoadFragment instead.
        try {
            doNewsToolsNavigation(toolsnewsPos);
        } catch (IndexOutOfBoundsException e1) {
            loadFragment.onLoadFragment(13);
        }
        // Keeps this move back through history from being recorded as a new entry.
        historyMode = true;
    }

    private void prepareHistoryPiece() {
        InfoviewHistoryPiece infoviewHistoryPiece = new InfoviewHistoryPiece(136);
        // If the current position is no longer valid, the entry falls back to id 0 with the same
        // news type.
        try {
            infoviewHistoryPiece.setDataNode(new NewsContentHistoryData(newsShowNodes.get(toolsnewsPos).getId(), newsType));
        } catch (IndexOutOfBoundsException e) {
            infoviewHistoryPiece.setDataNode(new NewsContentHistoryData("0", newsType));
        }
        historyManager.onSaveHistory(infoviewHistoryPiece);
    }

    /** Saves the currently shown news as a history entry */
    @Override
    public void saveInHistory() {
        // Overrides the BaseFragment hook and builds the same entry as prepareHistoryPiece, with
        // the same fallback to id 0.
        InfoviewHistoryPiece infoviewHistoryPiece = new InfoviewHistoryPiece(136);
        try {
            infoviewHistoryPiece.setDataNode(new NewsContentHistoryData(newsShowNodes.get(toolsnewsPos).getId(), newsType));
        } catch (IndexOutOfBoundsException e) {
            infoviewHistoryPiece.setDataNode(new NewsContentHistoryData("0", newsType));
        }
        historyManager.onSaveHistory(infoviewHistoryPiece);
    }

    /** Method for getting newsNodes according to its Type
     *
     * newsNodes i.e getAllBBNewsnodes() or getAllClientNewsNodes() */
    private void getNewsNodes() {
        // Any other newsType leaves newsMainNodes null, and that null is then handed to
        // NewsToolManager.
        if (newsType == 0) {
            newsMainNodes = Constants.getAllBBNewsnodes();
        } else if (newsType == 1) {
            newsMainNodes = Constants.getAllClientNewsNodes();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the soft keyboard whenever the fragment is paused.
        Constants.hideKeyboard(getActivity());
    }

    /** Handling the back press on NewsTool */
    public boolean onBackPressed() {
       // Delegates to the adapter, whose result tells whether the back press was handled.
       return ((NewsToolViewPager)viewPagerNews.getAdapter()).onBackPressed();
    }
}
