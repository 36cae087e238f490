/*
 * Builds a PopupWindow list from a JSON menu description and shows it next to an anchor view. Each
 * button in the nested "buttonsOnRows" arrays becomes one PopupItem holding its text style, its
 * view style and a Target made from onClick.android "id" and "Extra". The host activity must
 * implement DropDownViewClick. A tapped item sends "#View", the target id and its first extra to
 * the host, dismisses the popup and may log an analytics event. showPopup sets the analytics
 * tracker and host-callback fields on every call, and the item listener reads them later. A "top"
 * position raises the popup above the anchor using the measured height of up to three rows; any
 * other position drops it below.
 */
package com.fr.sfcardio.bb_modules.home.home_screen_pharma;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fr.sfcardio.behavior.appbehavior.Behavior;
import com.fr.sfcardio.behavior.appbehavior.Target;
import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;
import com.fr.sfcardio.behavior.viewBehavior.ViewBehavior;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsBehaviour;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeAnalyticsTracker;
import com.fr.sfcardio.extra_modules.adobe_analytics.AdobeLogDataItem;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.utils.io.LogCatManager;
import com.fr.sfcardio.tablet_view.AppViewType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicDropDown implements View.OnClickListener {

    /**
     * dropDownWidth is a percentage of the base width. mContentView is both the inflation parent
     * and the anchor, and contentView only supplies a screen rectangle. menuList prefixes
     * analytics actions. A JSONException propagates if "buttonsOnRows", "position", or a button's
     * onClick "id" or "Extra" is missing.
     */
    public void showPopup(final Activity context, View contentView, JSONObject obj, int dropDownWidth, View mContentView, String menuList) throws JSONException {
        PopupWindow popWin;
        List<PopupItem> pItem = new ArrayList<PopupItem>();
        try {
            // A host without DropDownViewClick is logged and no popup is shown.
            dropdownClickInterface = (DropDownViewClick) context;
        } catch (ClassCastException e) {
            LogCatManager.printLog(e);
            return;
        }
        adobeAnalyticsTracker = new AdobeAnalyticsTracker(context);
        popWin = new PopupWindow(context);
        LayoutInflater inflater = context.getLayoutInflater();
        LinearLayout viewGroup = (LinearLayout) inflater.inflate(R.layout.dropdown_fragment, (ViewGroup) mContentView, false);
        ListView mainPopup = (ListView) viewGroup.findViewById(R.id.dropdownPopup);
        popWin.setBackgroundDrawable(new BitmapDrawable());
        JSONArray buttonsOnRows = obj.getJSONArray("buttonsOnRows");
        // j counts rows of buttons, not buttons; it is reused below to size the gap when opening
        // upward.
        int j = buttonsOnRows.length();
        String position = obj.getString("position");
        for (int i = 0; i < j; i++) {
            int containedButtonCount = buttonsOnRows.getJSONArray(i).length();
            for (int k = 0; k < containedButtonCount; k++) {
                JSONObject buttonObj = buttonsOnRows.getJSONArray(i).getJSONObject(k);
                JSONObject title = buttonObj.optJSONObject("title");
                // Each button must have a "title" object and an onClick "android" object, or the
                // calls on them fail.
                JSONObject onClick = buttonObj.optJSONObject("onClick").optJSONObject("android");
                TextViewBehavior textViewBehavior = new TextViewBehavior(
                        title.optString("text"),
                        Behavior.getColors(title.optJSONArray("textColor"))[0],
                        title.optInt("fontSize"),
                        null,
                        title.optBoolean("fontWeightBold"));
                textViewBehavior.setFontFamily(title.optString("fontFamily"));
                if (title.optString("gravity") != null) {
                    textViewBehavior.setGravity(title.optString("gravity"));

                }
                ViewBehavior viewBehavior = new ViewBehavior(context, buttonObj);
                Target target = new Target(onClick.getInt("id"), onClick.getString("Extra"));
                pItem.add(new PopupItem(textViewBehavior, viewBehavior, target));
            }
        }

        int width = context.getResources().getDisplayMetrics().widthPixels;

        final PopupAdapter adapter = new PopupAdapter(context, R.id.textTitle, pItem);

        mainPopup.setAdapter(adapter);
        int dropdownColor = 0;
        // The first colour of "listDividerColor" is the divider colour; a missing or empty array
        // leaves 0, which means no divider.
        if ((obj.optJSONArray("listDividerColor") != null) && (obj.optJSONArray("listDividerColor").length() > 0))

        {
            dropdownColor = Behavior.getColors(obj.getJSONArray("listDividerColor"))[0];
        }

        if (dropdownColor != 0)

        {
            // A gradient with three equal stops draws a solid divider, set 3 px high.
            int[] colors = {dropdownColor, dropdownColor, dropdownColor};
            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, colors);
            mainPopup.setDivider(gd);
            mainPopup.setDividerHeight(3);
        } else {
            mainPopup.setDividerHeight(0);
            // With no divider, the earlier BitmapDrawable background is replaced by a transparent
            // one.
            popWin.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }
        mainPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {

                // This position is the tapped row index and hides the outer "position" string.
                Target itemTarget = (Target) adapter.getItem(position).getTarget();
                dropdownClickInterface.dropdownItemClicked("#View", itemTarget.getId(), itemTarget.getExtras()[0]);
                popWin.dismiss();
                //Adobe Analytics
                if (adobeAnalyticsTracker.isOn()) {
                    AdobeAnalyticsBehaviour aBehaviour = AdobeAnalyticsBehaviour.getInstance();
                    // The analytics entry is looked up under the key "1".
                    AdobeLogDataItem adobeLogDataItem = (AdobeLogDataItem) aBehaviour.getEventAndViewObjectPairList().get(String.valueOf(1));
                    HashMap contextData = new HashMap<>();
                    String adobeCategory = adobeLogDataItem.getCategoryName();

                    // An event is sent only when menuList is non-empty, and the category is
                    // attached only when it is non-empty too. For example, menuList "Tools" with
                    // extra "calc.html" sends the action "Tools : calc.html".
                    if (menuList.length() > 0) {
                        String action = menuList + " : " + itemTarget.getExtras()[0];
                        if (adobeCategory != null && adobeCategory.length() > 0) {
                            contextData.put("@category", adobeCategory);
                            Log.d("Adobe Analytics : ", "Category-> " + contextData.get("@category") + " Action-> " + action);
                            adobeAnalyticsTracker.sendAnalyticsEvent(action, contextData);
                        } else {
                            adobeAnalyticsTracker.sendAnalyticsEvent(action, contextData);
                            Log.d("Adobe Analytics : ", " Action-> " + action);
                        }
                    }
                }

            }

        });

        popWin.setContentView(viewGroup);
        popWin.setFocusable(true);
        Point offset = new Point();
        Rect location = new Rect();
        contentView.getGlobalVisibleRect(location);
        offset.x = location.left;
        offset.y = location.bottom;
        if (AppViewType.getInstance(context).isTabletModeActivated()) {
            // On tablets the base is 35% of the screen width. For example, 2000 px becomes 700 px,
            // and dropDownWidth 50 then gives a 350 px popup.
            width = (width * 35) / 100;
        }
        float dropDownWidth1 = (width * (dropDownWidth / 100f));
        int intWidth = (int) dropDownWidth1;
        // Height is fixed at 450 px whatever the measured row height.
        popWin.setHeight(450);
        popWin.setWidth(intWidth);
        int height = 0;

        // measure at most the first three rows
        for (int i = 0; i < adapter.getCount(); i++) {
            if (i == 3) {
                break;
            }
            // Each row is measured with UNSPECIFIED specs to get its natural height, which the
            // upward offset below uses.
            View listItem = adapter.getView(i, null, mainPopup);
            listItem.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += listItem.getMeasuredHeight();
        }

        // Denser screens get a larger gap per row; densities above XXXHIGH keep the default of 15.
        int densityDpi = context.getResources().getDisplayMetrics().densityDpi;
        int gapSpace = 15;
        if (densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
            gapSpace = 6;
        } else if (densityDpi <= DisplayMetrics.DENSITY_HIGH) {
            gapSpace = 9;
        } else if (densityDpi <= DisplayMetrics.DENSITY_XHIGH) {
            gapSpace = 13;
        } else if (densityDpi <= DisplayMetrics.DENSITY_XXHIGH) {
            gapSpace = 18;
        } else if (densityDpi <= DisplayMetrics.DENSITY_XXXHIGH) {
            gapSpace = 21;
        }

        // Shifts the popup up by the measured rows, the anchor height and one gap for each row,
        // capped at three rows. For example, rows 300, anchor 100, gap 13 and j = 5 give a
        // y-offset of -(300 + 100 + 39) = -439.
        if (position.equals("top")) {
            if (j > 3) {
                popWin.showAsDropDown(mContentView, 0, -(height + mContentView.getHeight() + (gapSpace * 3)), Gravity.TOP | Gravity.START);
            } else {
                popWin.showAsDropDown(mContentView, 0, -(height + mContentView.getHeight() + (gapSpace * j)), Gravity.TOP | Gravity.START);
            }
        } else {
            popWin.showAsDropDown(mContentView);
        }
    }

    private AdobeAnalyticsTracker adobeAnalyticsTracker;
    private DropDownViewClick dropdownClickInterface;

    @Override
    public void onClick(View v) {

    }

    /**
     * Implemented by the host activity; showPopup returns without showing anything when the host
     * does not implement it.
     */
    public interface DropDownViewClick {
        public void dropdownItemClicked(String actionType, int targetId, String target);
    }
}
