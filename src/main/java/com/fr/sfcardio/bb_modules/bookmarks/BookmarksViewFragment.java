package com.fr.sfcardio.bb_modules.bookmarks;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.fr.sfcardio.supporting_modules.notes_bookmarks.NotesBookmarksListFragment;

import java.util.ArrayList;

/**
 * The bookmarks list of the current language, grouped by guideline. The argument "whichTOC"
 * picks the bookmarks of content pages (1) or of tool pages (2); {@link BookmarksManager} loads
 * them off the UI thread and hands back the adapter.
 */
public class BookmarksViewFragment extends NotesBookmarksListFragment implements BookmarksManager.SetBookmarkListAdapterInterface {

    /**
     * Implemented by the host activity to open a bookmarked page.
     */
    public interface BookmarkClickInterface {
        /**
         * @param guidelineID        guideline of the bookmark
         * @param htmlID             HTML page of the bookmark
         * @param pageType           1 for a content page, 2 for a tool page
         * @param headerItemPosition position of the guideline in the list
         */
        void onBookmarksListItemClick(String guidelineID, String htmlID, int pageType, int headerItemPosition);
    }

    private BookmarkClickInterface bookmarkClickInterface;

    /** History type 108: the bookmarks screen. */
    public BookmarksViewFragment() {
        super(108);
    }

    public void setBookmarkClickInterface(BookmarkClickInterface bookmarkClickInterface) {
        this.bookmarkClickInterface = bookmarkClickInterface;
    }

    public BookmarkClickInterface getBookmarkClickInterface() {
        return bookmarkClickInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        BookmarkBehavior behavior = BookmarkBehavior.getInstance(getActivity());
        View view = inflateList(inflater, container, behavior, behavior.getEmptyListMessage());
        BookmarksManager manager = new BookmarksManager((AppCompatActivity) getActivity(), this);
        manager.new LoadBookMarks().execute(whichToc, whichToc);
        return view;
    }

    @Override
    public void setBookmarkListAdapter(final BookmarksListAdapter adapter, ArrayList<BookmarkItem> bookmarkItemArrayList) {
        if (listView == null) {
            return;
        }
        listView.setAdapter(adapter);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                adapter.onChildClick(groupPosition, childPosition);
                return true;
            }
        });
        emptyText.setVisibility(adapter.getGroupCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
