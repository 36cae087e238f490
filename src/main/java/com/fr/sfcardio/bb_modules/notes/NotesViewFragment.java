/*
 * The notes list screen reads the notes of one page type (the inherited whichToc) in the current
 * language from the notes database, groups them by guideline and shows every group expanded.
 * onCreateView builds the adapter and then calls reload, which fills it before the groups are
 * expanded. A tap on a note row hands the note to NotesClickInterface. A long press on a note row
 * opens a confirm dialog whose positive callback deletes the note and calls reload again. Each
 * reload replaces the adapter's whole group list with a fresh query result.
 */
package com.fr.sfcardio.bb_modules.notes;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.DeleteNoteBehavior;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.DataBase.notesBookmarks.NotesBookmarksDatabaseHandler;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.notes_bookmarks.NotesBookmarksListFragment;

import java.util.ArrayList;

/**
 * The notes list: the notes of the current language, grouped by guideline. The argument
 * "whichTOC" picks the notes of content pages (1) or of tool pages (2). A tap on a note opens its
 * page through {@link NotesClickInterface}; a long press asks to delete it.
 */
public class NotesViewFragment extends NotesBookmarksListFragment {

    /**
     * Implemented by the host activity to open a note's page.
     */
    public interface NotesClickInterface {
        /**
         * @param key         guideline id of the note
         * @param contentKey  HTML page of the note
         * @param contentType 1 for a content page, 2 for a tool page
         * @param position    position of the guideline in the list
         */
        void onNotesListItemClick(String key, String contentKey, int contentType, int position);
    }

    /**
     * Null until setNotesClickInterface is called; until then taps on notes do nothing but are
     * still consumed.
     */
    private NotesClickInterface notesClickInterface;
    private NotesListAdapter adapter;

    /** History type 106: the notes screen. */
    public NotesViewFragment() {
        super(106);
    }

    public void setNotesClickInterface(NotesClickInterface notesClickInterface) {
        this.notesClickInterface = notesClickInterface;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        NotesBehavior behavior = NotesBehavior.getInstance((AppCompatActivity) getActivity());
        View view = inflateList(inflater, container, behavior, behavior.getEmptyListMessage());
        adapter = new NotesListAdapter(behavior);
        listView.setAdapter(adapter);
        // The groups must be loaded before the loop below, because it expands only the groups
        // present now; it runs once per view creation.
        reload();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            listView.expandGroup(i);
        }
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                NoteEntry note = adapter.getChild(groupPosition, childPosition);
                if (notesClickInterface != null) {
                    notesClickInterface.onNotesListItemClick(note.guidelineID, note.htmlPage, whichToc, groupPosition);
                }
                // Returning true consumes the tap even when no listener is set, so the list does
                // no default handling of child clicks.
                return true;
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                // The long-click position is a flat position over group headers and visible note
                // rows; the packed position tells the two apart and gives the group and child
                // indexes.
                long packed = listView.getExpandableListPosition(position);
                if (ExpandableListView.getPackedPositionType(packed) != ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
                    // A long press on a guideline header is not handled here, so it falls through
                    // to the list's default behaviour.
                    return false;
                }
                confirmDelete(adapter.getChild(ExpandableListView.getPackedPositionGroup(packed),
                        ExpandableListView.getPackedPositionChild(packed)));
                return true;
            }
        });
        return view;
    }

    /**
     * Asks with the delete-note texts, then deletes the note and refreshes the list.
     */
    private void confirmDelete(final NoteEntry note) {
        DeleteNoteBehavior deleteNoteBehavior = DeleteNoteBehavior.getInstance();
        MessageAlertDialog dialog = new MessageAlertDialog(deleteNoteBehavior.getMessage(), new Callback() {
            @Override
            public Object callback(Object... params) {
                NotesBookmarksDatabaseHandler.getInstance(getActivity()).deleteNote(note.htmlPage, note.guidelineID,
                        String.valueOf(whichToc), Constants.LANGUAGE_NAME);
                // After a delete the list is queried again, so a guideline whose last note was
                // removed drops out, and the empty text shows once no group remains.
                reload();
                return null;
            }
        }, new Callback() {
            @Override
            public Object callback(Object... params) {
                // The negative choice leaves the note untouched.
                return null;
            }
        });
        dialog.setTitle(deleteNoteBehavior.getTitle());
        dialog.setPositiveButtonText(deleteNoteBehavior.getPositiveButtonText());
        dialog.setNegativeButtonText(deleteNoteBehavior.getNegativeButtonText());
        dialog.show(getFragmentManager().beginTransaction(), "deleteNote", true);
    }

    private void reload() {
        adapter.setGroups(loadNotes(whichToc));
        // The empty message depends on groups only; a group always holds at least one note,
        // because groups are created only for a row that is read.
        emptyText.setVisibility(adapter.getGroupCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The notes of the type (1 content, 2 tools) in the current language, one group per guideline
     * in the order the notes were written.
     */
    ArrayList<NoteGroup> loadNotes(int type) {
        ArrayList<NoteGroup> groups = new ArrayList<>();
        // Sorting by "guidelineID, id" keeps each guideline's rows together, oldest id first. The
        // loop below depends on this: it opens a new group only when the guideline differs from
        // the previous row's. For example, rows g1, g1, g2 give two groups holding two notes and
        // one note.
        Cursor cursor = NotesBookmarksDatabaseHandler.getInstance(getActivity()).getReadableDatabase().query(
                NotesBookmarksDatabaseHandler.TABLE_NOTES, new String[]{"guidelineID", "htmlPage", "nameTree", "noteText"},
                "type = ? AND language = ?", new String[]{String.valueOf(type), Constants.LANGUAGE_NAME},
                null, null, "guidelineID, id");
        try {
            NoteGroup group = null;
            while (cursor.moveToNext()) {
                NoteEntry note = new NoteEntry();
                note.guidelineID = cursor.getString(0);
                note.htmlPage = cursor.getString(1);
                note.nameTree = cursor.getString(2);
                note.noteText = cursor.getString(3);
                if (group == null || !group.guidelineID.equals(note.guidelineID)) {
                    group = new NoteGroup();
                    group.guidelineID = note.guidelineID;
                    // The name is looked up once per group, not per note; it may be null, in which
                    // case getGroupText shows the guideline id.
                    group.guidelineName = HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineName(note.guidelineID);
                    groups.add(group);
                }
                group.notes.add(note);
            }
        } finally {
            // Closing in finally releases the cursor even when reading a row throws.
            cursor.close();
        }
        return groups;
    }

    static class NoteEntry {
        String guidelineID;
        String htmlPage;
        String nameTree;
        String noteText;
    }

    static class NoteGroup {
        String guidelineID;
        String guidelineName;
        /**
         * Filled in loadNotes in row order, which is the order the notes were written.
         */
        final ArrayList<NoteEntry> notes = new ArrayList<>();
    }

    /**
     * Guidelines as groups, their notes (chapter name and note text) as children.
     */
    private class NotesListAdapter extends NotesBookmarksListFragment.ListAdapter {

        /**
         * Starts empty so the counts are zero before the first setGroups.
         */
        private ArrayList<NoteGroup> groups = new ArrayList<>();

        NotesListAdapter(NotesBehavior behavior) {
            super(behavior.getListHeaderTextBehaviour(), behavior.getListItemTextBehaviour());
        }

        void setGroups(ArrayList<NoteGroup> groups) {
            this.groups = groups;
            // The list is redrawn from the new groups; callers pass a new list rather than
            // mutating the old one.
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groups.get(groupPosition).notes.size();
        }

        @Override
        public NoteGroup getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public NoteEntry getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).notes.get(childPosition);
        }

        @Override
        protected String getGroupText(int groupPosition) {
            NoteGroup group = getGroup(groupPosition);
            // Falls back to the guideline id when the home-screen database has no name for it.
            return group.guidelineName != null ? group.guidelineName : group.guidelineID;
        }

        @Override
        protected void bindChild(int groupPosition, int childPosition, TextView title, TextView detail) {
            NoteEntry note = getChild(groupPosition, childPosition);
            // The chapter path is rendered as HTML with flags 0 (legacy mode); when none is
            // stored, the page name is shown instead.
            title.setText(android.text.Html.fromHtml(note.nameTree != null ? note.nameTree : note.htmlPage, 0));
            // The detail line is always made visible here because every note row carries its note
            // text.
            detail.setVisibility(View.VISIBLE);
            detail.setText(note.noteText);
        }
    }
}
