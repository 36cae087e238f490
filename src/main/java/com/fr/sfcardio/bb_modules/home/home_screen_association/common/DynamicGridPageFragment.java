package com.fr.sfcardio.bb_modules.home.home_screen_association.common;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.drag_and_drop.grid_view.DynamicGridView;
import com.fr.sfcardio.guidelines.R;

import java.util.ArrayList;

/**
 * One page of a home pager whose icons can be dragged to a new place: a long press starts edit
 * mode, a drop reports the new order, a tap in edit mode ends it and a tap otherwise opens the
 * item. The page's {@link GridItem}s come in the "arrayList" argument.
 */
public abstract class DynamicGridPageFragment extends Fragment {

    public static final String GRID_ITEM_LIST_KEY = "arrayList";

    private DynamicGridView gridView;
    protected OnGridItemClickListener homeItemClickListener;
    protected PagerAdapterData pagerAdapterData;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement both interfaces or the casts throw.
        homeItemClickListener = (OnGridItemClickListener) activity;
        pagerAdapterData = (PagerAdapterData) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.guideline_grid, container, false);
        gridView = (DynamicGridView) rootView.findViewById(R.id.dynamic_grid);
        rootView.findViewById(R.id.grid_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gridView.stopEditMode();
            }
        });
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ArrayList<GridItem> gridItems = getArguments() == null ? null
                : getArguments().<GridItem>getParcelableArrayList(GRID_ITEM_LIST_KEY);
        if (gridItems == null) {
            gridItems = new ArrayList<>();
        }
        final DynamicGridItemAdapter adapter = new DynamicGridItemAdapter(getActivity(), gridItems,
                getResources().getInteger(R.integer.guideline_page_column_count));
        gridView.setAdapter(adapter);
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
                gridView.startEditMode(position);
                return true;
            }
        });
        gridView.setOnDropListener(new DynamicGridView.OnDropListener() {
            @Override
            public void onActionDrop() {
                adapter.notifyDataSetChanged();
                onOrderChanged();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (gridView.isEditMode()) {
                    gridView.stopEditMode();
                } else {
                    onGridItemClick((GridItem) adapterView.getItemAtPosition(position));
                }
            }
        });
    }

    public DynamicGridView getGridView() {
        return gridView;
    }

    /**
     * Opens the tapped item.
     */
    protected abstract void onGridItemClick(GridItem item);

    /**
     * Stores the order of the icons after a drop.
     */
    protected abstract void onOrderChanged();
}
