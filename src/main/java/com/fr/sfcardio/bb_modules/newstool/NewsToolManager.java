package com.fr.sfcardio.bb_modules.newstool;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.support.v7.app.AppCompatActivity;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.utils.io.JSONReader;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.supporting_modules.utils.network.FileDownloaderService;
import com.fr.sfcardio.supporting_modules.utils.network.NetworkManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

/**
 * Loads the news lists. Each news type (0 BB news, 1 client news) has its own news JSON, fetched
 * from the URL of its news tool tab whenever the device is online and kept in the JSON folder for
 * offline use. The loaded list is published through Constants, and each item carries its read
 * state from NewsDataBaseHandler; items seen for the first time are recorded there as unread.
 */
public class NewsToolManager {

    private static final String NEWS = "news";
    private static final String ID = "id";
    private static final String TITLE = "title";
    private static final String DATE = "date";
    private static final String CONTENT = "content";
    private static final String URL = "url";
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    /** The table and columns of NewsDataBaseHandler's "NewsDatabase". */
    private static final String TABLE_NEWS = "News";
    private static final String COLUMN_NEWS_ID = "newsId";
    private static final String COLUMN_NEWS_TYPE = "newsType";
    private static final String COLUMN_IS_READ = "isRead";

    private final AppCompatActivity activity;
    private ArrayList<NewsToolProfile> newNewsData;

    public NewsToolManager(AppCompatActivity activity) {
        this.activity = activity;
    }

    /**
     * Copies the loaded news into the list that is shown, replacing what it held.
     */
    public void getLoadedNewsData(ArrayList<NewsToolProfile> newsMainNodes, ArrayList<NewsToolProfile> newsShowNodes) {
        newsShowNodes.clear();
        if (newsMainNodes != null) {
            newsShowNodes.addAll(newsMainNodes);
        }
    }

    /**
     * The list this manager loaded last, or null when it has loaded none.
     */
    public ArrayList<NewsToolProfile> getNewNewsData() {
        return newNewsData;
    }

    /**
     * Loads the news of the given type and hands the list to the callback on the main thread.
     * Online, the news JSON is downloaded first; a failed download falls back to the kept copy.
     */
    void loadNews(final int newsType, final Callback<Void, ArrayList<NewsToolProfile>> callback) {
        final File newsFile = new File(Constants.getJsonFilesPath(activity) + File.separator + "News",
                "news_" + newsType + ".json");
        if (new NetworkManager(activity).isConnectedToInternet()) {
            FileDownloaderService.startAction(activity, getNewsUrl(newsType), newsFile.getPath(),
                    new ResultReceiver(new Handler(Looper.getMainLooper())) {
                        @Override
                        protected void onReceiveResult(int resultCode, Bundle resultData) {
                            callback.callback(readNews(newsFile, newsType));
                        }
                    });
        } else {
            callback.callback(readNews(newsFile, newsType));
        }
    }

    private String getNewsUrl(int newsType) {
        NewsToolBehaviour behaviour = NewsToolBehaviour.getInstance(activity);
        int tab = behaviour.getTabIdList().indexOf(newsType);
        if (tab < 0) {
            tab = newsType < behaviour.getWebservicesList().size() ? newsType : 0;
        }
        return behaviour.getWebservicesList().get(tab).getNewsJsonFilePath();
    }

    private ArrayList<NewsToolProfile> readNews(File newsFile, int newsType) {
        ArrayList<NewsToolProfile> news = new ArrayList<>();
        if (newsFile.exists()) {
            try {
                news = parseNews(JSONReader.readJsonFileToObject(newsFile),
                        NewsToolBehaviour.getInstance(activity).isListOrderDecrement());
            } catch (IOException | JSONException e) {
                LogCatManager.printLog(e);
            }
        }
        applyReadState(activity, news, newsType);
        if (newsType == 0) {
            Constants.setAllBBNewsnodes(news);
        } else {
            Constants.setAllClientNewsNodes(news);
        }
        newNewsData = news;
        return news;
    }

    /**
     * Marks each item visited when NewsDataBaseHandler has it as read, and records items it does
     * not know yet as unread.
     */
    static void applyReadState(Context context, ArrayList<NewsToolProfile> news, int newsType) {
        SQLiteDatabase db = new NewsDataBaseHandler(context).getWritableDatabase();
        for (NewsToolProfile item : news) {
            String[] args = {item.getId(), String.valueOf(newsType)};
            Cursor cursor = db.query(TABLE_NEWS, new String[]{COLUMN_IS_READ},
                    COLUMN_NEWS_ID + " = ? AND " + COLUMN_NEWS_TYPE + " = ?", args, null, null, null);
            try {
                if (cursor.moveToFirst()) {
                    item.setIsvisited(cursor.getInt(0) == 1);
                } else {
                    ContentValues values = new ContentValues();
                    values.put(COLUMN_NEWS_ID, item.getId());
                    values.put(COLUMN_NEWS_TYPE, newsType);
                    values.put(COLUMN_IS_READ, 0);
                    db.insert(TABLE_NEWS, null, values);
                }
            } finally {
                cursor.close();
            }
        }
        db.close();
    }

    /**
     * The items of a news JSON ({"news": [{"id", "title", "date", "content", "url"}]}), sorted by
     * date: newest first when listOrderDecrement is set, otherwise oldest first. Items of the
     * same date keep their order in the file.
     *
     * @throws JSONException when "news" or an item's id or title is missing
     */
    static ArrayList<NewsToolProfile> parseNews(JSONObject json, final boolean listOrderDecrement) throws JSONException {
        ArrayList<NewsToolProfile> news = new ArrayList<>();
        JSONArray items = json.getJSONArray(NEWS);
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            news.add(new NewsToolProfile(item.getString(ID), item.getString(TITLE), item.optString(DATE),
                    item.optString(CONTENT), item.optString(URL)));
        }
        // Dates in the form yyyy-MM-dd sort correctly as text.
        Collections.sort(news, new Comparator<NewsToolProfile>() {
            @Override
            public int compare(NewsToolProfile first, NewsToolProfile second) {
                int order = first.getDate().compareTo(second.getDate());
                return listOrderDecrement ? -order : order;
            }
        });
        return news;
    }

    /**
     * The date as the list shows it: with localisation on and a format given, a yyyy-MM-dd date
     * is rewritten in that format for the device's language, e.g. "dd. MMMM yyyy" gives
     * "03. März 2027" in German; otherwise, or when the date cannot be read, it is shown as
     * given.
     */
    static String formatDate(String date, boolean localise, String format) {
        if (!localise || format == null || format.equals("")) {
            return date;
        }
        try {
            Date parsed = new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(date);
            return new SimpleDateFormat(format, Locale.getDefault()).format(parsed);
        } catch (ParseException e) {
            return date;
        }
    }
}
