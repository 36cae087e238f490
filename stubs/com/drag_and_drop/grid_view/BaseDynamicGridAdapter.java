/*
 * Stand-in for com.drag_and_drop.grid_view.BaseDynamicGridAdapter, the adapter half of a small
 * drag-and-drop grid library that no package registry serves. Own implementation written from
 * what the app calls: a list adapter whose items keep stable ids while DynamicGridView moves them
 * to a new place in edit mode.
 */
package com.drag_and_drop.grid_view;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseDynamicGridAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<Object> mItems = new ArrayList<>();
    private final HashMap<Object, Integer> mIdMap = new HashMap<>();
    private int nextStableId = 0;
    private final int mColumnCount;

    protected BaseDynamicGridAdapter(Context context, List<?> items, int columnCount) {
        this.mContext = context;
        this.mColumnCount = columnCount;
        for (Object item : items) {
            addStableId(item);
            mItems.add(item);
        }
    }

    private void addStableId(Object item) {
        mIdMap.put(item, nextStableId++);
    }

    public Context getContext() {
        return mContext;
    }

    public int getColumnCount() {
        return mColumnCount;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        if (position < 0 || position >= mIdMap.size()) {
            return -1;
        }
        return mIdMap.get(getItem(position));
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Removes the item and redraws the grid.
     */
    public void remove(Object item) {
        mItems.remove(item);
        mIdMap.remove(item);
        notifyDataSetChanged();
    }

    /**
     * Moves the item at originalPosition to newPosition; the items between shift by one.
     */
    public void reorderItems(int originalPosition, int newPosition) {
        if (newPosition < getCount()) {
            mItems.add(newPosition, mItems.remove(originalPosition));
            notifyDataSetChanged();
        }
    }
}
