/*
 * Binds Ratgeber nodes to ListView rows, one row per node. Each row view is inflated once, and its
 * text and arrow views are cached in a ViewHolder stored as the row's tag, so recycled rows skip
 * the lookups. Every row takes its style from one RatgeberListItem: its label and background
 * behaviours, and its colorCode, which picks the arrow image file loaded through the shared
 * BitmapsHolder.
 */
package com.fr.sfcardio.bb_modules.toc.ratgeber_toc;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.dataholders.BitmapsHolder;

import java.util.List;

class RatgeberTocAdapter extends ArrayAdapter<RatgeberTocBehavior.RatgeberNode> {
    private final LayoutInflater layoutInflater;
    private final RatgeberTocBehavior.RatgeberListItem listItemBeh;
    private final BitmapsHolder bitmapsHolder;
    AppCompatActivity appCompatActivity;

    public RatgeberTocAdapter(Context context, List<RatgeberTocBehavior.RatgeberNode> dataList, RatgeberTocBehavior.RatgeberListItem listItemBeh,
                          BitmapsHolder bitmapsHolder) {

        // The layout id given to the super constructor matters only for ArrayAdapter's default
        // views; getView inflates the same layout itself.
        super(context, R.layout.layout_faq_list_item, dataList);
        this.layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.listItemBeh = listItemBeh;
        this.bitmapsHolder = bitmapsHolder;
        // The context must be an AppCompatActivity, or this cast throws ClassCastException; the
        // styling and image path calls below need the activity.
        appCompatActivity = (AppCompatActivity) context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // A null convertView means the ListView has no row to reuse; a reused row already carries
        // its ViewHolder tag.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.layout_faq_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        RatgeberTocBehavior.RatgeberNode listItemPojo = getItem(position);

        //colorCode
        String code = listItemBeh.colorCode;

        // styling setting
        listItemBeh.label.apply(appCompatActivity, holder.textLabel);
        listItemBeh.background.apply(appCompatActivity, convertView);
        holder.textLabel.setText(listItemPojo.getNameTree());
        // The path is the common images directory plus the arrow file chosen for the colorCode, so
        // every row resolves the same path.
        String p = Constants.getCommonImagesPath(appCompatActivity) + "/" + AppCommonUI.getInstance(appCompatActivity).getDesignInformation().getNextArrowImage(code);

        bitmapsHolder.setBitmap(holder.imageNavigator, p);

        return convertView;
    }


    /**
     * View holder class
     */
    class ViewHolder {
        final TextView textLabel;
        final ImageView imageNavigator;

        public ViewHolder(View convertView) {
            textLabel = (TextView) convertView
                    .findViewById(R.id.textLabelIndexList);
            imageNavigator = (ImageView) convertView.findViewById(R.id.imageNavigator);
        }
    }
}
