/*
 * Renders each visible node of a multilevel table-of-contents tree as a row in the library list.
 * Rows are inflated from one layout and reused through a view holder kept in the row's tag. Each
 * row is styled by the colour config at the index of the node's level and labelled with the node's
 * name. It also gets a navigator icon: an arrow for leaf nodes, a minus image for expanded inner
 * nodes and a plus image for collapsed ones. Icon file names come from the shared LibraryBehavior
 * and are loaded from the library images folder through a BitmapsHolder.
 */
package com.fr.sfcardio.supporting_modules.library;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.toc.main_toc.TocDataItemNode;
import com.fr.sfcardio.bb_modules.toc.main_toc.TocListItemColorConfig;
import com.fr.sfcardio.bb_modules.toc.toclib.toc_list_lib.MultilevelListAdaptor;
import com.fr.sfcardio.bb_modules.toc.toclib.toc_list_lib.MultilevelTreeView;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.dataholders.BitmapsHolder;

import java.util.ArrayList;

public class LibraryAdapter extends MultilevelListAdaptor<TocDataItemNode> {

    /**
     * Indexed by node level, so there must be an entry for every level the tree contains;
     * otherwise get throws IndexOutOfBoundsException in getView.
     */
    private final ArrayList<TocListItemColorConfig> itemColorConfigs;

    private final LayoutInflater inflater;
    AppCompatActivity appCompatActivity;


    private final BitmapsHolder bitmapsHolder;

    LibraryAdapter(Activity activity, MultilevelTreeView<TocDataItemNode> multilevelTreeView,
                   ArrayList<TocListItemColorConfig> itemColorConfigs) {

        super(activity, R.layout.layout_library_list_item, multilevelTreeView);
        // Throws ClassCastException unless the activity is an AppCompatActivity; the colour
        // configs apply their styling through this type.
        this.appCompatActivity = (AppCompatActivity) activity;
        this.inflater = LayoutInflater.from(activity);
        this.itemColorConfigs = itemColorConfigs;
        // Looked up or created once per adapter, so all rows share one holder for this activity.
        bitmapsHolder = BitmapsHolder.findOrCreateBitmapHolder(activity);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LibraryViewHolder viewHolder;

        // A null convertView means no recycled row exists; the new row stores its holder in the
        // tag so later reuse skips findViewById.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.layout_library_list_item, parent, false);
            viewHolder = new LibraryViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {

            viewHolder = (LibraryViewHolder) convertView.getTag();
        }

        TocDataItemNode tocDataItemNode = getItem(position);
        // Example: a node at level 2 uses itemColorConfigs.get(2), whose colorCode also picks the
        // icon variant below.
        TocListItemColorConfig colorConfig = itemColorConfigs.get(tocDataItemNode.getLevel());
        colorConfig.background.apply(appCompatActivity, convertView);
        colorConfig.labelBehavior.apply(appCompatActivity, viewHolder.textViewLabel);
        viewHolder.textViewLabel.setText(tocDataItemNode.getTocNameTree());


        // Example: with base name "arrow" and colorCode "red", the icon path is the library images
        // folder plus "/arrow_red.png".
        if (tocDataItemNode.isLeafNode()) {

            bitmapsHolder.setBitmap(viewHolder.imgNavigator, Constants.getLibraryImagesPath(appCompatActivity) + "/" +
                    LibraryBehavior.getInstance(appCompatActivity).getLastItemArrowImg(colorConfig.colorCode));

        } else {

            // Inner nodes show minus when expanded and plus when collapsed, so the icon follows
            // the node's current state on every redraw.
            if (tocDataItemNode.isExpanded()) {

                bitmapsHolder.setBitmap(viewHolder.imgNavigator, Constants.getLibraryImagesPath(appCompatActivity) + "/" +
                        LibraryBehavior.getInstance(appCompatActivity).getMinusImg(colorConfig.colorCode));

            } else {

                bitmapsHolder.setBitmap(viewHolder.imgNavigator, Constants.getLibraryImagesPath(appCompatActivity) + "/" +
                        LibraryBehavior.getInstance(appCompatActivity).getPlusImg(colorConfig.colorCode));
            }
        }
        return convertView;
    }

    /**
     * Caches the label and icon views of one row between reuses.
     */
    class LibraryViewHolder {

        final View view;
        final TextView textViewLabel;
        final ImageView imgNavigator;

        public LibraryViewHolder(View view) {

            this.view = view;
            this.textViewLabel = (TextView) view.findViewById(R.id.textViewLabel);
            this.imgNavigator = (ImageView) view.findViewById(R.id.imgNavigator);
        }
    }
}
