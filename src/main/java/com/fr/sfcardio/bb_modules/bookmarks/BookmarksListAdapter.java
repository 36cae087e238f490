/*
 * Adapts a list of BookmarkItem to the shared expandable list: each item is a group and its
 * chapter names are its children. Before the list shows them, the constructor fills each item's
 * guideline name from the home-screen database and its chapter style from BookmarkBehavior. A
 * chapter tap is passed to the fragment's click interface together with this adapter's page type.
 */
package com.fr.sfcardio.bb_modules.bookmarks;

import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.notes_bookmarks.NotesBookmarksListFragment;

import java.util.ArrayList;

/**
 * The bookmarks list: one group per guideline (its name), its bookmarked chapters as children. A
 * tap on a chapter opens its page through the fragment's
 * {@link BookmarksViewFragment.BookmarkClickInterface}.
 */
public class BookmarksListAdapter extends NotesBookmarksListFragment.ListAdapter {

    private final BookmarksViewFragment fragment;
    private final int adapterType;
    private final ArrayList<BookmarkItem> bookmarkItems;

    /**
     * @param adapterType   page type of the bookmarks: 1 content pages, 2 tool pages
     * @param bookmarkItems the bookmarks by guideline; null gives an empty list
     */
    public BookmarksListAdapter(AppCompatActivity context, BookmarksViewFragment fragment, int adapterType,
                                ArrayList<BookmarkItem> bookmarkItems) {
        // Group rows take the list header style and chapter rows the list item style.
        super(BookmarkBehavior.getInstance(context).getListHeaderTextBehaviour(),
                BookmarkBehavior.getInstance(context).getListItemTextBehaviour());
        this.fragment = fragment;
        this.adapterType = adapterType;
        // A null list becomes empty, so the counts are 0 and nothing below has to check for null.
        this.bookmarkItems = bookmarkItems != null ? bookmarkItems : new ArrayList<BookmarkItem>();
        BookmarkBehavior behavior = BookmarkBehavior.getInstance(context);
        for (BookmarkItem item : this.bookmarkItems) {
            // If the lookup returns null, the group row shows the guideline id instead.
            item.guidelineName = HomeScreenDatabaseHandler.getInstance(context).getGuidelineName(item.guidelineID);
            int[] bgColor = behavior.getListItemTextBehaviour().getBgColor();
            // Every chapter row gets the item text colour, no font family, and the first
            // background colour, or 0 when none is configured.
            item.setChildStyle(behavior.getListItemTextBehaviour().getTextColor(), null,
                    bgColor != null && bgColor.length > 0 ? bgColor[0] : 0);
        }
    }

    /**
     * Opens the bookmarked page at the position.
     */
    void onChildClick(int groupPosition, int childPosition) {
        BookmarkItem item = getGroup(groupPosition);
        BookmarksViewFragment.BookmarkClickInterface clickInterface = fragment.getBookmarkClickInterface();
        // Without a click interface on the fragment, a tap does nothing.
        if (clickInterface != null) {
            // The HTML page list must run parallel to the chapter names, as the child position
            // indexes both.
            clickInterface.onBookmarksListItemClick(item.guidelineID, item.bookmarkHtmlPageList.get(childPosition),
                    adapterType, groupPosition);
        }
    }

    @Override
    public int getGroupCount() {
        return bookmarkItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return bookmarkItems.get(groupPosition).bookmarkChapterNameList.size();
    }

    @Override
    public BookmarkItem getGroup(int groupPosition) {
        return bookmarkItems.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {
        return bookmarkItems.get(groupPosition).bookmarkChapterNameList.get(childPosition);
    }

    @Override
    protected String getGroupText(int groupPosition) {
        BookmarkItem item = getGroup(groupPosition);
        return item.guidelineName != null ? item.guidelineName : item.guidelineID;
    }

    @Override
    protected void bindChild(int groupPosition, int childPosition, TextView title, TextView detail) {
        // Chapter rows show only their title. Names are rendered as HTML, and a null name as empty
        // text.
        detail.setVisibility(View.GONE);
        String name = getChild(groupPosition, childPosition);
        title.setText(Html.fromHtml(name != null ? name : "", Html.FROM_HTML_MODE_LEGACY));
    }
}
