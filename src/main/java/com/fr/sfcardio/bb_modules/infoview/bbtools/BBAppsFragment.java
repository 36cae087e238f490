/*
 * Shows BBAppsBehaviour's groups as an expandable list, with group titles as parent rows and app
 * titles as child rows. Each title is wrapped in a one-key map for SimpleExpandableListAdapter.
 * Tapping a child looks up the package name at the same group and child indexes and passes it to
 * CrossAppManager. Which groups are expanded comes in through the "ExpandedItem" argument and goes
 * back out as group indexes in saveInHistory, so the expansion state round-trips through the
 * history.
 */
package com.fr.sfcardio.bb_modules.infoview.bbtools;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.InfoviewHistoryPiece;
import com.fr.sfcardio.bb_modules.infoview.jumping.CrossAppManager;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.views.NavigationBarFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The publisher's other apps (view code 15), in expandable groups. Tapping an app opens it or its
 * store page. The argument "ExpandedItem" lists the groups to show expanded, as the history
 * keeps them.
 */
public class BBAppsFragment extends BaseFragment {

    /**
     * The one key shared by group and child rows, and by both "from" arrays of the adapter.
     */
    private static final String TITLE = "title";
    /**
     * Set from the host activity in onAttach; a host that does not implement the interface fails
     * there with ClassCastException.
     */
    private OnSaveHistoryListener historyListener;
    /**
     * Kept so saveInHistory can read the expansion state. It is null until onCreateView has run.
     */
    private ExpandableListView listApps;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_bbapps, container, false);
        final BBAppsBehaviour behaviour = BBAppsBehaviour.getInstance(getActivity());
        new NavigationBarFragment(behaviour).onCreateView(getActivity(), view, R.id.bbAppsHeader);

        List<Map<String, String>> groups = new ArrayList<>();
        for (String title : behaviour.getGroupTitles()) {
            groups.add(row(title));
        }
        // Built in the same order as the group titles, so children index g holds the apps of group
        // g.
        List<List<Map<String, String>>> children = new ArrayList<>();
        for (ArrayList<String> titles : behaviour.getAppTitles()) {
            List<Map<String, String>> apps = new ArrayList<>();
            for (String title : titles) {
                apps.add(row(title));
            }
            children.add(apps);
        }
        listApps = (ExpandableListView) view.findViewById(R.id.listBBApps);
        // Each row's "title" value is bound to text1, for groups and children alike.
        listApps.setAdapter(new SimpleExpandableListAdapter(getActivity(),
                groups, android.R.layout.simple_expandable_list_item_1, new String[]{TITLE}, new int[]{android.R.id.text1},
                children, android.R.layout.simple_list_item_1, new String[]{TITLE}, new int[]{android.R.id.text1}));
        listApps.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Valid because the package-name lists run parallel to the title lists the adapter
                // was built from.
                new CrossAppManager(getActivity(), behaviour.getAppPackageNames().get(groupPosition).get(childPosition), "");
                // Returning true marks the click as handled.
                return true;
            }
        });

        // When there are no arguments or no "ExpandedItem" list, every group stays collapsed.
        ArrayList<Integer> expandedItem = getArguments() != null ? getArguments().getIntegerArrayList("ExpandedItem") : null;
        if (expandedItem != null) {
            for (Integer group : expandedItem) {
                // Skips stale indexes. For example, with indexes 1 and 4 saved and 3 groups now
                // configured, only group 1 is expanded.
                if (group < groups.size()) {
                    listApps.expandGroup(group);
                }
            }
        }
        setBackgroundImage(behaviour.getBgImage(getResources().getConfiguration().orientation));
        return view;
    }

    private static Map<String, String> row(String title) {
        Map<String, String> row = new HashMap<>();
        row.put(TITLE, title);
        return row;
    }

    @Override
    public void saveInHistory() {
        // Saved under history type 119. The expanded indexes ride along so they can come back as
        // "ExpandedItem".
        InfoviewHistoryPiece piece = new InfoviewHistoryPiece(119);
        ArrayList<Integer> expanded = new ArrayList<>();
        // If the view was never created, an empty list is saved, so every group comes back
        // collapsed.
        if (listApps != null) {
            // Uses the adapter's group count, which equals the number of configured group titles.
            for (int i = 0; i < listApps.getExpandableListAdapter().getGroupCount(); i++) {
                if (listApps.isGroupExpanded(i)) {
                    expanded.add(i);
                }
            }
        }
        piece.setExpandedItem(expanded);
        historyListener.onSaveHistory(piece);
    }
}
