/*
 * Builds a header bar from a UserAccountHeaderBar configuration. generateViews styles the title
 * and the bar, creates one view per configured item in the left and right containers, and gives
 * both containers the same width. An item click goes to the HeaderBarEventListener if one is set,
 * and otherwise to the activity's OnLoadFragment with the target's id and extras. The activity
 * must implement OnLoadFragment, and for generateViews also be an AppCompatActivity, or the casts
 * throw ClassCastException.
 */
package com.fr.sfcardio.supporting_modules.user_account.view;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.viewBehavior.ButtonBehavior;
import com.fr.sfcardio.behavior.viewBehavior.ImageButtonBehavior;
import com.fr.sfcardio.behavior.viewBehavior.ViewBehavior;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.dataholders.BitmapsHolder;
import com.fr.sfcardio.supporting_modules.modules.OnLoadFragment;
import com.fr.sfcardio.supporting_modules.user_account.UserAccountHeaderBar;

import java.util.ArrayList;

public class HeaderBarHandler {

    private final Activity activity;
    /**
     * Optional and read at click time, so setting it after generateViews still redirects clicks
     * from views that are already built.
     */
    private HeaderBarEventListener eventListener;
    private final OnLoadFragment loadFragment;
    private final UserAccountHeaderBar behavior;
    private final BitmapsHolder bitmapsHolder;

    public HeaderBarHandler(Activity activity, UserAccountHeaderBar behavior) {
        this.activity = activity;
        this.behavior = behavior;
        this.loadFragment = (OnLoadFragment) activity;
        this.bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);
    }

    /**
     * Adds views without removing earlier ones, so calling this twice on the same container
     * appends a second set of items.
     */
    public void generateViews(ViewGroup container, String title) {
        //initialize title
        TextView header = container.findViewById(R.id.textHeader);
        // A null or empty title falls back to the title held by the behavior, so callers may pass
        // null.
        if (title != null && !title.equals("")) {
            behavior.getNavigationBarTitle().setText(title).apply(activity, header);
        } else {
            behavior.getNavigationBarTitle().setText(behavior.getTitle()).apply(activity, header);
        }

        behavior.getMainNavBar().apply(activity, container);

        ViewGroup leftPart = container.findViewById(R.id.layoutNavLeft);
        ViewGroup rightPart = container.findViewById(R.id.layoutNavRight);

        //left part
        LinearLayout.LayoutParams leftLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        leftLayoutParams.leftMargin = Constants.getDpValue((AppCompatActivity) activity, 5);
        createViews(leftPart, behavior.getLeftViews(), leftLayoutParams);


        //right part
        LinearLayout.LayoutParams rightLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rightLayoutParams.rightMargin = Constants.getDpValue((AppCompatActivity) activity, 5);
        createViews(rightPart, behavior.getRightViews(), rightLayoutParams);

        // Picks the wider side so that both containers get equal widths; for example, with left
        // measured at 120 px and right at 80 px, both become 120 px.
        int width = leftPart.getMeasuredWidth() > rightPart.getMeasuredWidth() ? leftPart.getMeasuredWidth() : rightPart.getMeasuredWidth();

        leftPart.getLayoutParams().width = width;
        rightPart.getLayoutParams().width = width;
    }

    /**
     * The same layoutParams instance is passed to every child added here. Only ButtonBehavior and
     * ImageButtonBehavior entries produce views; any other ViewBehavior is skipped.
     */
    private void createViews(ViewGroup ViewGroup, ArrayList<ViewBehavior> behaviorList, LinearLayout.LayoutParams layoutParams) {
        for (int i = 0; i < behaviorList.size(); i++) {
            ViewBehavior viewBehavior = behaviorList.get(i);
            if (viewBehavior instanceof ButtonBehavior) {
                ViewGroup.addView(createButton((ButtonBehavior) viewBehavior),
                        layoutParams);
            } else if (viewBehavior instanceof ImageButtonBehavior) {
                ViewGroup.addView(createImageButton((ImageButtonBehavior) viewBehavior),
                        layoutParams);
            }
        }
        // Measures with both specs 0, which is MeasureSpec.UNSPECIFIED. The measured width then
        // reflects the children's natural sizes, which generateViews compares across the two
        // sides.
        ViewGroup.measure(0, 0);
    }

    private Button createButton(final ButtonBehavior buttonBeh) {
        Button btn = new Button(activity);
        buttonBeh.apply(activity, btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (eventListener != null) {
                    eventListener.onItemClickListener(buttonBeh.getTarget());
                } else
                    loadFragment.onLoadFragment(buttonBeh.getTarget().getId(),
                            buttonBeh.getTarget().getExtras());
            }
        });
        // Runs after apply, so any padding the behavior set on the button is cleared.
        btn.setPadding(0, 0, 0, 0);
        return btn;

    }

    /**
     * Same click routing as createButton, but the image is applied through the shared
     * BitmapsHolder, and the padding is left as apply set it.
     */
    private ImageView createImageButton(final ImageButtonBehavior buttonBeh) {
        ImageView view = new ImageView(activity);
        buttonBeh.apply(activity, bitmapsHolder, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (eventListener != null) {
                    eventListener.onItemClickListener(buttonBeh.getTarget());
                } else
                    loadFragment.onLoadFragment(buttonBeh.getTarget().getId(),
                            buttonBeh.getTarget().getExtras());
            }
        });
        return view;
    }

    public HeaderBarEventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(HeaderBarEventListener eventListener) {
        this.eventListener = eventListener;
    }
}
