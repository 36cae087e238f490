package com.fr.sfcardio.supporting_modules.notes_bookmarks;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.NotesBookmarksHistoryPiece;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;

/**
 * Base of the notes and bookmarks screens: the list layout with its navigation bar and empty-list
 * message, the argument "whichTOC" (1 content pages, 2 tool pages) and the screen's history entry.
 */
public abstract class NotesBookmarksListFragment extends BaseFragment {

    private final int historyType;
    private OnSaveHistoryListener historyListener;
    protected ExpandableListView listView;
    protected TextView emptyText;
    protected int whichToc;

    /**
     * @param historyType type of the NotesBookmarksHistoryPiece the screen is saved under
     */
    protected NotesBookmarksListFragment(int historyType) {
        this.historyType = historyType;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof OnSaveHistoryListener) {
            historyListener = (OnSaveHistoryListener) activity;
        }
    }

    /**
     * Inflates the list layout with the behaviour's navigation bar and the empty-list message, and
     * reads "whichTOC" (1 when not given).
     */
    protected View inflateList(LayoutInflater inflater, ViewGroup container, HeaderBehavior behavior, String emptyListMessage) {
        View view = inflater.inflate(R.layout.fragment_notes_bookmarks_list, container, false);
        whichToc = getArguments() != null ? getArguments().getInt("whichTOC", 1) : 1;
        new NavigationBarFragment(behavior).onCreateView(getActivity(), view, R.id.layoutNotesBookmarksNavigationBar);
        emptyText = view.findViewById(R.id.txtNotesBookmarksEmpty);
        emptyText.setText(emptyListMessage);
        listView = view.findViewById(R.id.listNotesBookmarks);
        return view;
    }

    @Override
    public void saveInHistory() {
        saveInHistory(whichToc);
    }

    /**
     * Saves the screen of the given tab (1 content, 2 tools) in the history.
     */
    public void saveInHistory(int whichTOC) {
        if (historyListener != null) {
            historyListener.onSaveHistory(new NotesBookmarksHistoryPiece(historyType, whichTOC));
        }
    }

    /**
     * Base of the lists of the two screens: guidelines as groups, their entries as children, the
     * rows styled by the screen's behaviour.
     */
    public abstract static class ListAdapter extends BaseExpandableListAdapter {

        private final TextViewBehavior groupStyle;
        private final TextViewBehavior childStyle;

        protected ListAdapter(TextViewBehavior groupStyle, TextViewBehavior childStyle) {
            this.groupStyle = groupStyle;
            this.childStyle = childStyle;
        }

        /**
         * Text of the group's row: the guideline's name.
         */
        protected abstract String getGroupText(int groupPosition);

        /**
         * Fills the child's row: its title and, where the list has one, its detail (hidden otherwise).
         */
        protected abstract void bindChild(int groupPosition, int childPosition, TextView title, TextView detail);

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
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notes_bookmarks_group_item, parent, false);
            }
            TextView text = convertView.findViewById(R.id.txtNotesBookmarksGroup);
            groupStyle.apply(parent.getContext(), text);
            text.setText(getGroupText(groupPosition));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notes_bookmarks_child_item, parent, false);
            }
            TextView title = convertView.findViewById(R.id.txtNotesBookmarksChild);
            childStyle.apply(parent.getContext(), title);
            bindChild(groupPosition, childPosition, title, (TextView) convertView.findViewById(R.id.txtNotesBookmarksChildDetail));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
