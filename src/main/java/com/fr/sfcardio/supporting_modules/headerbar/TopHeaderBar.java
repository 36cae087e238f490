/*
 * Fills a toolbar from a list of view behaviours: it creates an image view, a button or a text
 * view for each item and lays them out left to right in one horizontal row. Each behaviour styles
 * its own view through apply, and image buttons also get bitmaps from a BitmapsHolder found or
 * created for the activity. Taps on buttons and images pass the view and the item's Target to a
 * single listener.
 */
package com.fr.sfcardio.supporting_modules.headerbar;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.sfcardio.behavior.appbehavior.Target;
import com.fr.sfcardio.behavior.viewBehavior.ButtonBehavior;
import com.fr.sfcardio.behavior.viewBehavior.ImageButtonBehavior;
import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;
import com.fr.sfcardio.behavior.viewBehavior.ViewBehavior;
import com.fr.sfcardio.supporting_modules.dataholders.BitmapsHolder;

import java.util.ArrayList;

/**
 * Fills a toolbar with the items of a {@link TopHeaderBehavior}: texts (the title takes the free
 * space), buttons and image buttons. A tap on a button hands its target to the listener.
 */
public class TopHeaderBar {

    /**
     * Told when a button of the header is tapped.
     */
    public interface TopHeaderBarItemClickListener {
        /**
         * v is the tapped view; target is the value of the item's getTarget.
         */
        void onHeaderBarItemClick(View v, Target target);
    }

    private final AppCompatActivity activity;
    private final ArrayList<ViewBehavior> items;

    public TopHeaderBar(AppCompatActivity activity, ArrayList<ViewBehavior> items) {
        this.activity = activity;
        this.items = items;
    }

    /**
     * Replaces the toolbar's content with the header's items, in their order.
     */
    public void initHeaderBar(Toolbar toolbar, final TopHeaderBarItemClickListener listener) {
        // Clearing the toolbar first means a repeated call replaces the row instead of adding a
        // second one.
        toolbar.removeAllViews();
        // Zero insets let the row start at the toolbar's edge.
        toolbar.setContentInsetsAbsolute(0, 0);
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        BitmapsHolder bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);
        for (ViewBehavior item : items) {
            // Image buttons are checked before buttons, so an item that matches both becomes an
            // image view; items of no listed kind are left out.
            if (item instanceof ImageButtonBehavior) {
                final ImageButtonBehavior imageButtonBehavior = (ImageButtonBehavior) item;
                ImageView imageView = new ImageView(activity);
                imageButtonBehavior.apply(activity, bitmapsHolder, imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is called without a null check, so it must be given
                        // whenever the header has buttons.
                        listener.onHeaderBarItemClick(v, imageButtonBehavior.getTarget());
                    }
                });
                row.addView(imageView);
            } else if (item instanceof ButtonBehavior) {
                final ButtonBehavior buttonBehavior = (ButtonBehavior) item;
                Button button = new Button(activity);
                buttonBehavior.apply(activity, button);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onHeaderBarItemClick(v, buttonBehavior.getTarget());
                    }
                });
                row.addView(button);
            } else if (item instanceof TextViewBehavior) {
                TextView textView = new TextView(activity);
                ((TextViewBehavior) item).apply(activity, textView);
                textView.setGravity(Gravity.CENTER);
                // Width 0 with weight 1 gives the texts the space the buttons leave, split evenly
                // among them; texts get no click listener.
                row.addView(textView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
        }
        // MATCH_PARENT makes the row, and with it the weighted texts, span the whole toolbar.
        toolbar.addView(row, new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT));
    }
}
