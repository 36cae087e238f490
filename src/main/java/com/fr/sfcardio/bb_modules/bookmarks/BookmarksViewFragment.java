package com.fr.sfcardio.bb_modules.bookmarks;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.NotesBookmarksHistoryPiece;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;

import java.util.ArrayList;

/**
 * The bookmarks list of the current language, grouped by guideline. The argument "whichTOC"
 * picks the bookmarks of content pages (1) or of tool pages (2); {@link BookmarksManager} loads
 * them off the UI thread and hands back the adapter.
 */
public class BookmarksViewFragment extends BaseFragment implements BookmarksManager.SetBookmarkListAdapterInterface {

    /** History type of the bookmarks screen. */
    private static final int HISTORY_TYPE = 108;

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
    private OnSaveHistoryListener historyListener;
    private ExpandableListView listView;
    private TextView emptyText;
    private int whichToc;

    public void setBookmarkClickInterface(BookmarkClickInterface bookmarkClickInterface) {
        this.bookmarkClickInterface = bookmarkClickInterface;
    }

    public BookmarkClickInterface getBookmarkClickInterface() {
        return bookmarkClickInterface;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnSaveHistoryListener) {
            historyListener = (OnSaveHistoryListener) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_notes_bookmarks_list, container, false);
        whichToc = getArguments() != null ? getArguments().getInt("whichTOC", 1) : 1;
        BookmarkBehavior behavior = BookmarkBehavior.getInstance(getActivity());
        new NavigationBarFragment(behavior).onCreateView(getActivity(), view, R.id.layoutNotesBookmarksNavigationBar);
        emptyText = view.findViewById(R.id.txtNotesBookmarksEmpty);
        emptyText.setText(behavior.getEmptyListMessage());
        listView = view.findViewById(R.id.listNotesBookmarks);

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

    @Override
    public void saveInHistory() {
        saveInHistory(whichToc);
    }

    /**
     * Saves the bookmarks screen of the given tab (1 content, 2 tools) in the history.
     */
    public void saveInHistory(int whichTOC) {
        if (historyListener != null) {
            historyListener.onSaveHistory(new NotesBookmarksHistoryPiece(HISTORY_TYPE, whichTOC));
        }
    }
}
