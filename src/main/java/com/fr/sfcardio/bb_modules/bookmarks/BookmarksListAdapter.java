package com.fr.sfcardio.bb_modules.bookmarks;

import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;

import java.util.ArrayList;

/**
 * The bookmarks list: one group per guideline (its name), its bookmarked chapters as children. A
 * tap on a chapter opens its page through the fragment's
 * {@link BookmarksViewFragment.BookmarkClickInterface}.
 */
public class BookmarksListAdapter extends BaseExpandableListAdapter {

    private final AppCompatActivity context;
    private final BookmarksViewFragment fragment;
    private final int adapterType;
    private final ArrayList<BookmarkItem> bookmarkItems;
    private final BookmarkBehavior behavior;

    /**
     * @param adapterType   page type of the bookmarks: 1 content pages, 2 tool pages
     * @param bookmarkItems the bookmarks by guideline; null gives an empty list
     */
    public BookmarksListAdapter(AppCompatActivity context, BookmarksViewFragment fragment, int adapterType,
                                ArrayList<BookmarkItem> bookmarkItems) {
        this.context = context;
        this.fragment = fragment;
        this.adapterType = adapterType;
        this.bookmarkItems = bookmarkItems != null ? bookmarkItems : new ArrayList<BookmarkItem>();
        this.behavior = BookmarkBehavior.getInstance(context);
        for (BookmarkItem item : this.bookmarkItems) {
            item.guidelineName = HomeScreenDatabaseHandler.getInstance(context).getGuidelineName(item.guidelineID);
            int[] bgColor = behavior.getListItemTextBehaviour().getBgColor();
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
        if (clickInterface != null) {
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
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.notes_bookmarks_group_item, parent, false);
        }
        TextView text = convertView.findViewById(R.id.txtNotesBookmarksGroup);
        behavior.getListHeaderTextBehaviour().apply(context, text);
        BookmarkItem item = getGroup(groupPosition);
        text.setText(item.guidelineName != null ? item.guidelineName : item.guidelineID);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.notes_bookmarks_child_item, parent, false);
        }
        TextView text = convertView.findViewById(R.id.txtNotesBookmarksChild);
        convertView.findViewById(R.id.txtNotesBookmarksChildDetail).setVisibility(View.GONE);
        behavior.getListItemTextBehaviour().apply(context, text);
        String name = getChild(groupPosition, childPosition);
        text.setText(Html.fromHtml(name != null ? name : "", Html.FROM_HTML_MODE_LEGACY));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
