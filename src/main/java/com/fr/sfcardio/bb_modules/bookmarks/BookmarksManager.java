/*
 * Loads bookmarks of one kind from the notes/bookmarks database off the UI thread and hands a
 * ready list adapter back to the bookmarks fragment. The fragment is both the view the adapter is
 * built for and the callback that receives it. The nested task fills the shared list field in the
 * background, builds the adapter from it, then passes both adapter and list to that callback on
 * the UI thread.
 */
package com.fr.sfcardio.bb_modules.bookmarks;

import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import java.util.ArrayList;

/** * ***************************************************
 * <p>
 * Manager Class For Handling Bookmarks Aspects
 * <p>
 * *************************************************** */

class BookmarksManager {
    /**
     * Fragment passed into every adapter this manager builds; the same object also serves as the
     * callback below.
     */
    private final BookmarksViewFragment bookmarksExpandListView;
    private AppCompatActivity context;
    /**
     * Written by the background step and read afterwards in onPostExecute, so both see the same
     * list.
     */
    private ArrayList<BookmarkItem> bookmarkItemArrayList;
    private SetBookmarkListAdapterInterface setBookmarkListAdapterInterface;

    public BookmarksManager(AppCompatActivity context, BookmarksViewFragment bookmarksExpandListView1) {
        this.context = context;
        this.bookmarksExpandListView = bookmarksExpandListView1;
        try {
            // The fragment type implements the callback interface, so this assignment needs no
            // cast.
            setBookmarkListAdapterInterface = bookmarksExpandListView1;
        } catch (ClassCastException e) {
            LogCatManager.printLog(e);
        }
    }

    public class LoadBookMarks extends AsyncTask<Integer, Void, BookmarksListAdapter> {

        @Override
        protected BookmarksListAdapter doInBackground(Integer... params) {
            // Callers must pass two Integers (adapter type, then bookmark type); fewer makes this
            // or the next line throw.
            int adapterType = (int) params[0];
            int type = (int) params[1];
            bookmarkItemArrayList = new ArrayList<>();
            bookmarkItemArrayList = null;
            // 1: content bookmarks, 2: tool bookmarks
            switch (type) {
                // Type 1 queries content bookmarks and type 2 tool bookmarks, each with its type
                // number as a string and the current language. Any other type leaves the list
                // null, and the adapter is built with that null.
                case 1:
                    bookmarkItemArrayList = NotesBookmarksDatabaseHandler.getInstance(context).giveAllContentBookmarks(String.valueOf(1), Constants.LANGUAGE_NAME);
                    break;
                case 2:
                    bookmarkItemArrayList = NotesBookmarksDatabaseHandler.getInstance(context).giveAllToolBookmarks(String.valueOf(2), Constants.LANGUAGE_NAME);
                    break;
            }
            return new BookmarksListAdapter(context, bookmarksExpandListView, adapterType, bookmarkItemArrayList);

        }

        @Override
        protected void onPostExecute(BookmarksListAdapter adapter) {
            super.onPostExecute(adapter);
            // Runs on the UI thread after doInBackground, so the fragment gets the adapter and the
            // list it was built from.
            setBookmarkListAdapterInterface.setBookmarkListAdapter(adapter, bookmarkItemArrayList);
        }
    }

    public interface SetBookmarkListAdapterInterface {
        void setBookmarkListAdapter(BookmarksListAdapter adapter, ArrayList<BookmarkItem> bookmarkItemArrayList);
    }
}
