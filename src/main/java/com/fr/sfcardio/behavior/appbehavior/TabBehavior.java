package com.fr.sfcardio.behavior.appbehavior;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A row of tabs under a header bar: one text tab per title in a given container, the selected one
 * in its own colours. Built from a "tabs" object of a header behaviour.
 */
public class TabBehavior extends Behavior {

    private static final String TEXT_COLOR = "textColor";
    private static final String BG_COLOR = "bgColor";
    private static final String SELECTED_TEXT_COLOR = "selectedTextColor";
    private static final String SELECTED_BG_COLOR = "selectedBgColor";
    private static final String FONT_SIZE = "fontSize";

    private final int textColor;
    private final int bgColor;
    private final int selectedTextColor;
    private final int selectedBgColor;
    private final int fontSize;
    private final ArrayList<TextView> tabs = new ArrayList<>();

    public TabBehavior(JSONObject tabsObject) throws JSONException {
        textColor = getColors(tabsObject.getJSONArray(TEXT_COLOR))[0];
        bgColor = getColors(tabsObject.getJSONArray(BG_COLOR))[0];
        selectedTextColor = getColors(tabsObject.getJSONArray(SELECTED_TEXT_COLOR))[0];
        selectedBgColor = getColors(tabsObject.getJSONArray(SELECTED_BG_COLOR))[0];
        fontSize = tabsObject.optInt(FONT_SIZE, 14);
    }

    /**
     * Fills the container with one equally wide tab per title, in order.
     */
    public void setTabContainer(ViewGroup container, ArrayList<String> titles) {
        container.removeAllViews();
        tabs.clear();
        for (String title : titles) {
            TextView tab = new TextView(container.getContext());
            tab.setText(title);
            tab.setTextSize(fontSize);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 12, 0, 12);
            container.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        setSelection(container.getContext(), 0);
    }

    /**
     * Shows the tab at index as selected and the others as not.
     */
    public void setSelection(Context context, int index) {
        for (int i = 0; i < tabs.size(); i++) {
            boolean selected = i == index;
            tabs.get(i).setTextColor(selected ? selectedTextColor : textColor);
            tabs.get(i).setBackgroundColor(selected ? selectedBgColor : bgColor);
        }
    }

    /**
     * The listener runs on a tap of the tab at index, after the tab is shown as selected.
     */
    public void setClickListeners(final int index, final View.OnClickListener listener) {
        tabs.get(index).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelection(v.getContext(), index);
                listener.onClick(v);
            }
        });
    }
}
