/*
 * Shows one page of guideline items in a drag-and-drop grid, with the items passed in serialized
 * through the arguments. A tap opens an item through the host activity, or leaves edit mode when
 * the grid is in edit mode. A long press starts edit mode for dragging. While dragging with
 * deletion enabled, a delete zone at the bottom highlights when the touch comes within 20 px of
 * the grid's bottom. A drop there asks for confirmation before removing the item, and any other
 * drop saves the new order through the pager callbacks. The host activity must implement
 * PagerAdapterData, OnGridItemClickListener and OnGridItemDeletedInterface.
 */
package com.fr.sfcardio.bb_modules.home.home_screen_association.guideline;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.drag_and_drop.grid_view.DynamicGridView;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.DynamicGridItemAdapter;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.GridItem;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemClickListener;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.OnGridItemDeletedInterface;
import com.fr.sfcardio.bb_modules.home.home_screen_association.common.PagerAdapterData;
import com.fr.sfcardio.behavior.appbehavior.CommonStringBehavior;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.DataBase.home.HomeScreenDatabaseHandler;
import com.fr.sfcardio.supporting_modules.dialog.Callback;
import com.fr.sfcardio.supporting_modules.dialog.MessageAlertDialog;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DeleteDropZoneView;
import com.fr.sfcardio.tablet_view.AppViewType;

import java.util.ArrayList;

public class GuidelineGridViewFragment extends Fragment {


    public static final String GRID_ITEM_LIST_KEY = "arrayList";
    private Activity activity;
    private DynamicGridView gridView;
    private ArrayList<GridItem> gridItems;
    private OnGridItemClickListener homeItemClickListener;
    private DynamicGridItemAdapter adapter;
    /**
     * The item that was long-pressed last. The drop handler reads it to decide what to delete.
     */
    private Object tempItem;
    private PagerAdapterData pAD;
    private OnGridItemDeletedInterface onHomeItemDeleted;
    /**
     * The last touch position, recorded by the touch listener and compared with the grid bottom
     * when an item is dropped.
     */
    private float itemX, itemY;
    /**
     * Created only on the first drag in edit mode, then hidden and shown again as needed.
     */
    private View deleteZone;
    private RelativeLayout llLayout;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = getActivity();

        Bundle args = this.getArguments();
        if (args != null) {
            // Without arguments gridItems stays null and no adapter is set.
            gridItems = (ArrayList<GridItem>) args.getSerializable(GRID_ITEM_LIST_KEY);
        }

        View rootView = inflater.inflate(R.layout.guideline_grid, container,
                false);
        llLayout = (RelativeLayout) rootView.findViewById(R.id.grid_parent);
        gridView = (DynamicGridView) rootView.findViewById(R.id.dynamic_grid);

        // A tap on the background around the grid leaves edit mode.
        llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (gridView != null) {
                    gridView.stopEditMode();
                }
            }
        });

        //Set portrait for mobile.
        if (AppViewType.getInstance(getActivity().getApplicationContext()).isTablet(getActivity()) == false)
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // activity is set in onCreateView, which runs before this method.
        if (activity != null) {
            if (gridItems != null) {
                // The column count comes from resources, so it can differ by configuration.
                adapter = new DynamicGridItemAdapter(activity, gridItems, getResources().getInteger(R.integer.guideline_page_column_count));
                if (gridView != null) {
                    gridView.setAdapter(adapter);
                }
            }

            gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> adapterView, View view, int
                        position, long l) {
                    // Returning true consumes the long press, so no item click follows it.
                    tempItem = adapterView.getItemAtPosition(position);
                    gridView.startEditMode(position);
                    return true;
                }
            });


            gridView.setOnDropListener(new DynamicGridView.OnDropListener() {

                @Override
                public void onActionDrop() {

                    if (GuidelineHomeViewBehaviour.getInstance(getActivity()).isEnableGLDeletingFunctionality()) {
                        // The delete area is the last 20 px of the grid, e.g. bottom 800 and Y 790
                        // gives 780 < 790, which counts as a drop on the zone.
                        if (gridView.getBottom() - 20 < itemY) {
                            // Items whose stored TOC position is negative get a message with only
                            // OK, which just saves the grid. Other items get a Yes/No
                            // confirmation.
                            if (tempItem instanceof GridItem && HomeScreenDatabaseHandler.getInstance(getActivity()).getGuidelineItemFromglID(((GridItem) tempItem).getItemRealID()).getPositionOnTOC() < 0) {

                                final MessageAlertDialog messageAlertDialog = new MessageAlertDialog(getString(R.string.itemdelete), new Callback() {
                                    @Override
                                    public Object callback(Object... args) {
                                        pAD.editPagerGrid(GuidelineGridViewPagerFragment.fragmentsTemp);
                                        return null;
                                    }
                                });
                                messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getOkButtonTitle());
                                messageAlertDialog.show(getFragmentManager().beginTransaction(), "");
                            } else {
                                String itemName = ((GridItem) tempItem).getName();
                                final MessageAlertDialog messageAlertDialog = new MessageAlertDialog(CommonStringBehavior.getInstance().getGuidelineDeleteConfirmationMessage() + " " + itemName + "?", new Callback() {
                                    @Override
                                    public Object callback(Object... args) {
                                        // Removal happens only on "Yes", after the dialog. "No"
                                        // keeps the item and stores the new order.
                                        adapter.remove(tempItem);
                                        onHomeItemDeleted.setOnItemDeleted((GridItem) tempItem);
                                        return null;
                                    }
                                }, new Callback() {
                                    @Override
                                    public Object callback(Object... args) {
                                        pAD.editPagerGrid(GuidelineGridViewPagerFragment.fragmentsTemp);
                                        return null;
                                    }
                                });
                                messageAlertDialog.setPositiveButtonText(CommonStringBehavior.getInstance().getExternalLinkYes());
                                messageAlertDialog.setNegativeButtonText(CommonStringBehavior.getInstance().getNoButtonTitle());
                                messageAlertDialog.show(getFragmentManager().beginTransaction(), "");

                            }

                        }
                    }
                    // These steps run as soon as the dialog is shown, before the user answers it.
                    adapter.notifyDataSetChanged();
                    pAD.setPagerAdapter(1);
                    //Update The Item if it is not deleted
                    if (!GuidelineHomeViewBehaviour.getInstance(getActivity()).isEnableGLDeletingFunctionality() || gridView.getBottom() - 20 >= itemY) {
                        // A drop outside the delete area is saved here. For a drop inside it,
                        // saving is left to the dialog callbacks.
                        pAD.editPagerGrid(GuidelineGridViewPagerFragment.fragmentsTemp);
                    }
                    // The zone is hidden after every drop, whatever the outcome.
                    hideDeleteView();

                }
            });

            gridView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Every touch is recorded, not only touches during a drag.
                    itemX = motionEvent.getX();
                    itemY = motionEvent.getY();
                    if (gridView.isEditMode() && GuidelineHomeViewBehaviour.getInstance(getActivity()).isEnableGLDeletingFunctionality() == true) {
                        // A hidden zone is shown again. A new one is added only the first time.
                        if (deleteZone == null) {
                            createDeleteZone();
                        } else if (deleteZone.getVisibility() == View.GONE) {
                            deleteZone.setVisibility(View.VISIBLE);
                        }
                        // Uses the same 20 px threshold as the drop handler, so the highlight
                        // matches where a drop deletes.
                        if (gridView.getBottom() - 20 < itemY) {
                            ((DeleteDropZoneView) deleteZone).highlight();
                        } else {
                            ((DeleteDropZoneView) deleteZone).smother();
                        }
                    }
                    // Returning false lets the grid go on handling the gesture for scrolling,
                    // dragging and clicks.
                    return false;
                }
            });
            /**
             * Handles a click on a single item of the grid view.
             */
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    onGridItemClick(adapterView.getItemAtPosition(i));
                }
            });
        }

    }

    /**
     * In edit mode a tap only ends edit mode and hides the delete zone. Otherwise it opens the
     * item.
     */
    private void onGridItemClick(Object item) {
        GridItem tempItem = ((GridItem) item);
        /**
         * if the gridview is in edit mode then it stops edit mode
         */
        if (gridView.isEditMode()) {
            if (gridView.isEditMode()) {
                gridView.stopEditMode();
            }
            /*
            to hide the deldropzone view

             */
            if (GuidelineHomeViewBehaviour.getInstance(getActivity()).isEnableGLDeletingFunctionality() && (deleteZone != null && deleteZone.getVisibility() == View.VISIBLE)) {
                hideDeleteView();

            }
        } else {
            // Opens the item as type "GuidelineFolder" using its real ID, not its position in the
            // grid.
            homeItemClickListener.onHomeItemClick("GuidelineFolder", tempItem.getItemRealID());
        }
    }


    /**
     * Older platforms call only this overload, while newer ones may call the Context overload as
     * well. Both assign the same three references, and each cast throws ClassCastException if the
     * host activity lacks the interface.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.pAD = (PagerAdapterData) activity;
        this.homeItemClickListener = (OnGridItemClickListener) activity;
        this.onHomeItemDeleted = (OnGridItemDeletedInterface) activity;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.pAD = (PagerAdapterData) context;
        this.homeItemClickListener = (OnGridItemClickListener) context;
        this.onHomeItemDeleted = (OnGridItemDeletedInterface) context;
    }

    public DynamicGridView getGridView() {
        return gridView;
    }

    private void createDeleteZone() {

        deleteZone = new DeleteDropZoneView(getActivity());
        // The size is 80 by 60 raw pixels, aligned to the bottom of the grid's parent layout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(80, 60);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        deleteZone.setLayoutParams(layoutParams);

        llLayout.addView(deleteZone);
    }

    /**
     * GONE keeps the view in the layout, so the touch listener can show it again without adding
     * another one.
     */
    private void hideDeleteView() {
        if (deleteZone != null) {
            deleteZone.setVisibility(View.GONE);
        }
    }


}
