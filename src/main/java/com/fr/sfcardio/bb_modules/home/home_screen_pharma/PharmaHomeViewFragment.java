/*
 * Builds a pharma home screen from the "PharmaHomeView" JSON section. onCreateView first applies
 * the section's view styling to the root, then adds one horizontal row for each entry of "rows"
 * and one button for each object in that row. createButton styles the button and its title, shows
 * an optional image, and attaches a listener that hands the button's JSON object to onButtonClick.
 * A click either opens a dropdown menu or forwards the "onClick"/"android" target to the host
 * activity. JSON errors are logged and not rethrown. The host must implement both HomeViewClick
 * and OnSaveHistoryListener.
 */
package com.fr.sfcardio.bb_modules.home.home_screen_pharma;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.history.listener.OnSaveHistoryListener;
import com.fr.sfcardio.bb_modules.history.pieces.HomeScreenHistoryPiece;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;
import com.fr.sfcardio.behavior.viewBehavior.ViewBehavior;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.animations.fragments.BaseFragment;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The home screen of a pharma app, built from the "PharmaHomeView" section of the behavioural
 * configuration: rows of buttons, each with an image (from the pharma images folder) and a
 * title. A button either opens a view through {@link HomeViewClick} or, with a "dropdown" object,
 * shows a {@link DynamicDropDown} menu under it.
 */
public class PharmaHomeViewFragment extends BaseFragment {

    private static final String PHARMA_HOME_VIEW = "PharmaHomeView";
    private static final String ROWS = "rows";
    private static final String TITLE = "title";
    private static final String IMAGE = "image";
    private static final String ON_CLICK = "onClick";
    private static final String ANDROID = "android";
    private static final String NAME = "name";
    private static final String VIEW_ID = "viewId";
    private static final String PROPERTIES = "properties";
    private static final String ARGS = "args";
    private static final String DROPDOWN = "dropdown";
    private static final String DROPDOWN_WIDTH = "dropDownWidth";
    private static final String MENU_NAME = "menuName";

    /**
     * Implemented by the host activity: opens the view a home button stands for.
     */
    public interface HomeViewClick {
        /**
         * @param viewID   name of the button's target
         * @param viewType view code to load (a number)
         * @param extra    additional item value
         * @param args     arguments for the view
         */
        public void homeItemClicked(String viewID, String viewType, String extra, String... args);
    }

    private HomeViewClick homeViewClick;
    private OnSaveHistoryListener historyListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each of these casts throws ClassCastException when the activity lacks the matching
        // interface.
        homeViewClick = (HomeViewClick) activity;
        historyListener = (OnSaveHistoryListener) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pharma_home_view, container, false);
        LinearLayout rowsContainer = (LinearLayout) view.findViewById(R.id.llPharmaHomeRows);
        // One DrawableManager is shared by every button image on the screen.
        DrawableManager drawableManager = new DrawableManager(getActivity(), 0);
        try {
            JSONObject homeView = Constants.BehaviouralAppModuleObject.getJSONObject(PHARMA_HOME_VIEW);
            // Styling from the whole section goes on the root view before any rows are added.
            new ViewBehavior(getActivity(), homeView).apply(getActivity(), view);
            JSONArray rows = homeView.getJSONArray(ROWS);
            for (int i = 0; i < rows.length(); i++) {
                JSONArray buttons = rows.getJSONArray(i);
                LinearLayout row = new LinearLayout(getActivity());
                row.setOrientation(LinearLayout.HORIZONTAL);
                for (int j = 0; j < buttons.length(); j++) {
                    // Width 0 with weight 1 splits the row evenly. For example, a row of three
                    // buttons gives each button a third of the width.
                    row.addView(createButton(inflater, row, buttons.getJSONObject(j), drawableManager),
                            new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                }
                // Rows stack top to bottom in the order of the "rows" array, and each row fills
                // the full width.
                rowsContainer.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        } catch (JSONException e) {
            // A malformed button, such as one without a "title" object, ends building at this
            // point. Rows added earlier stay on screen, but the row being built is dropped,
            // because a row is only added after all its buttons succeed.
            LogCatManager.printLog(e);
        }
        return view;
    }

    private View createButton(LayoutInflater inflater, ViewGroup parent, final JSONObject buttonObj,
                              DrawableManager drawableManager) throws JSONException {
        View button = inflater.inflate(R.layout.pharma_home_button, parent, false);
        new ViewBehavior(getActivity(), buttonObj).apply(getActivity(), button);
        TextView title = (TextView) button.findViewById(R.id.txtPharmaButtonTitle);
        // "title" is required here: getJSONObject throws when it is missing, which aborts the
        // whole screen build.
        new TextViewBehavior(getActivity(), buttonObj.getJSONObject(TITLE)).apply(getActivity(), title);
        title.setGravity(Gravity.CENTER);
        Bitmap image = drawableManager.setIconImage(buttonObj.optString(IMAGE));
        ImageView imageView = (ImageView) button.findViewById(R.id.imgPharmaButton);
        // A null bitmap hides the image view, so only the title shows.
        if (image != null) {
            imageView.setImageBitmap(image);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // The JSON object is captured and read only on click. A missing "onClick" therefore fails
        // only when the button is tapped, and that error is logged here.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    onButtonClick(v, buttonObj);
                } catch (JSONException e) {
                    LogCatManager.printLog(e);
                }
            }
        });
        return button;
    }

    /**
     * A button with a "dropdown" object shows that menu; any other button opens its view.
     */
    private void onButtonClick(View button, JSONObject buttonObj) throws JSONException {
        // A "dropdown" object takes precedence: when it is present, "onClick" is never read.
        JSONObject dropdown = buttonObj.optJSONObject(DROPDOWN);
        if (dropdown != null) {
            // The menu width defaults to 100 when "dropDownWidth" is absent.
            new DynamicDropDown().showPopup(getActivity(), button, dropdown, buttonObj.optInt(DROPDOWN_WIDTH, 100),
                    button, buttonObj.optString(MENU_NAME));
            return;
        }
        JSONObject onClick = buttonObj.getJSONObject(ON_CLICK).getJSONObject(ANDROID);
        JSONArray argsArray = onClick.optJSONArray(ARGS);
        // A missing "args" array gives zero varargs, not null. For example, ["5","x"] becomes
        // {"5","x"}.
        String[] args = new String[argsArray == null ? 0 : argsArray.length()];
        for (int i = 0; i < args.length; i++) {
            args[i] = argsArray.getString(i);
        }
        // "viewId" is required, while "name" and "properties" fall back to empty strings when
        // absent.
        homeViewClick.homeItemClicked(onClick.optString(NAME), onClick.getString(VIEW_ID), onClick.optString(PROPERTIES), args);
    }

    @Override
    public void saveInHistory() {
        // The history entry is handed to the host activity captured in onAttach.
        historyListener.onSaveHistory(new HomeScreenHistoryPiece(1));
    }
}
