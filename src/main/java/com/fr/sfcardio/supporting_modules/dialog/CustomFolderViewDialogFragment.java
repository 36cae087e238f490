package com.fr.sfcardio.supporting_modules.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.home.home_screen_association.common.Item;
import com.fr.sfcardio.bb_modules.home.home_screen_association.tools_and_extra.LandingPageBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.drag_drop_pager_home_screen.DragDropGridHomeFolder;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A folder of views configured in the "CustomFolderView" section of the behavioural
 * configuration for one parent (a subject area), shown as a dialog. A tap hands "viewId/extra" of
 * the item to the host activity, which closes the dialog and loads that view.
 */
public class CustomFolderViewDialogFragment extends DialogFragment {

    private static final String PARENT_ID = "parentId";
    private static final String CUSTOM_FOLDER_VIEW = "CustomFolderView";
    private static final String FOLDERS = "folders";
    private static final String TITLE = "title";
    private static final String ITEMS = "items";
    private static final String NAME = "name";
    private static final String ICON = "icon";
    private static final String VIEW_ID = "viewId";
    private static final String EXTRA = "extra";

    public static CustomFolderViewDialogFragment newInstance(String parentId) {
        CustomFolderViewDialogFragment fragment = new CustomFolderViewDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARENT_ID, parentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_folder_dialog, container, false);
        ArrayList<Item> items = new ArrayList<>();
        try {
            JSONObject folder = findFolder(getArguments().getString(PARENT_ID));
            if (folder != null) {
                ((TextView) view.findViewById(R.id.txtFolderTitle)).setText(folder.optString(TITLE));
                JSONArray itemsArray = folder.getJSONArray(ITEMS);
                for (int i = 0; i < itemsArray.length(); i++) {
                    JSONObject item = itemsArray.getJSONObject(i);
                    // The activity splits the value at "/" and hands the view the second part;
                    // split drops an empty last part, so an item without extra hands a blank.
                    String extra = item.optString(EXTRA).isEmpty() ? " " : item.optString(EXTRA);
                    items.add(new Item(i, item.getInt(VIEW_ID) + "/" + extra, item.getString(NAME), 0,
                            Constants.getCommonImagesPath(getActivity()) + "/" + item.getString(ICON), "CustumFragment", i, 0));
                }
            }
        } catch (JSONException e) {
            LogCatManager.printLog(e);
        }
        DragDropGridHomeFolder grid = (DragDropGridHomeFolder) view.findViewById(R.id.homeFolderGrid);
        grid.setAdapter(new FolderItemsGridAdapter(getActivity(), (LinearLayout) view.findViewById(R.id.llFolderPageIndicator),
                items, LandingPageBehavior.getInstance(getActivity()).getItemsInPage()));
        grid.setClickListener((DragDropGridHomeFolder.ClickMessenger) getActivity());
        return view;
    }

    /**
     * The configured folder of the parent, or null when there is none.
     */
    private static JSONObject findFolder(String parentId) throws JSONException {
        JSONObject customFolderView = Constants.BehaviouralAppModuleObject.optJSONObject(CUSTOM_FOLDER_VIEW);
        JSONArray folders = customFolderView == null ? null : customFolderView.optJSONArray(FOLDERS);
        for (int i = 0; folders != null && i < folders.length(); i++) {
            if (folders.getJSONObject(i).getString(PARENT_ID).equals(parentId)) {
                return folders.getJSONObject(i);
            }
        }
        return null;
    }
}
