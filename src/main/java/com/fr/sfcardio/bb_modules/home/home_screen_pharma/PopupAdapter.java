/*
 * Renders a list of PopupItem entries as drop-down rows. Each row view is inflated once, and its
 * title TextView is cached in a holder stored as the view's tag. Each item's title and background
 * behaviors are applied every time a row is bound.
 */
package com.fr.sfcardio.bb_modules.home.home_screen_pharma;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fr.sfcardio.guidelines.R;

import java.util.List;

/**
 * This is PopupAdapter
 */
class PopupAdapter extends ArrayAdapter<PopupItem> {

    private final LayoutInflater inflater;

    /**
     * The layout id passed here only goes to the ArrayAdapter superclass; getView inflates its own
     * drop-down layout instead.
     */
    public PopupAdapter(final Activity context, final int listItemWithArrow, final List<PopupItem> PopupItems) {
        super(context, listItemWithArrow, PopupItems);
        inflater = context.getLayoutInflater();
    }

    @Override
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {
        final PopupItemholder holder;

        if (convertView == null) {

            convertView = inflater.inflate(
                    R.layout.layout_drop_down_list_item, parent, false);
            holder = new PopupItemholder();
            holder.textTitle = (TextView) convertView
                    .findViewById(R.id.textTitle);
            convertView.setTag(holder);
        } else {
            holder = (PopupItemholder) convertView.getTag();
        }

        final PopupItem item = getItem(position);


        // Both behaviors run on every bind, including on recycled views, so a reused row is
        // restyled for the item now at this position.
        item.getTitleBehavior().apply(convertView.getContext(), holder.textTitle);
        item.getBgBehavior().apply(convertView.getContext(), convertView);

        return convertView;
    }

    class PopupItemholder {
        TextView textTitle;
        ImageView image;
    }
}
