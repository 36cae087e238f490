/*
 * Binds each VideoListItem to a row of the video_list_item layout for a ListView. A row is
 * inflated only when no recycled view is offered, and its three child views are cached in a
 * ListRowHolder stored as the view's tag so later binds skip findViewById. Every bind then
 * restyles the label from the item's text settings, shows or hides each icon depending on whether
 * the item names an image, and resets the row background from the item's background colours.
 */
package com.fr.sfcardio.extra_modules.video_list;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;
import com.fr.sfcardio.extra_modules.video_detail.VideoListItem;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.graphics.ResourceManager;
import com.fr.sfcardio.supporting_modules.utils.io.BitmapsManager;

import java.util.ArrayList;

/**
 * Items are read from its own videoItemList, the same list handed to super, so the position in
 * getView indexes that list directly.
 */
class VideoListAdapter extends ArrayAdapter {
    private final AppCompatActivity ctx;
    private ArrayList<VideoListItem> videoItemList;

    public VideoListAdapter(Context context, int resource, ArrayList<VideoListItem> videoItemList) {
        super(context, resource, videoItemList);
        // The cast requires the Context passed in to be an AppCompatActivity; any other Context
        // throws ClassCastException here.
        ctx = (AppCompatActivity) context;
        this.videoItemList = videoItemList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ListRowHolder viewHolder = null;
        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder built; otherwise the holder stored as the tag is reused.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.video_list_item, parent,
                    false);
            viewHolder = new ListRowHolder();
            viewHolder.txtMainlabel = (TextView) convertView
                    .findViewById(R.id.txtMainlabel);
            viewHolder.imgNavigator = (ImageView) convertView
                    .findViewById(R.id.imgNavigator);
            viewHolder.imgIcon = (ImageView) convertView.findViewById(R.id.imgIcon);
            // Built from the full text colour array while the row is being created;
            // TextViewBehavior below receives only the first entry of that array.
            viewHolder.txtMainlabel.setTextColor(ResourceManager.createSelectorsForTextView(videoItemList.get(position).getTextColor()));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VideoListAdapter.ListRowHolder) convertView.getTag();
        }

        // Runs on every bind, for both new and recycled rows, so the label's name, colour, font
        // size, background, bold flag and font family come from the item at this position.
        TextViewBehavior textViewBehavior =
                new TextViewBehavior(videoItemList.get(position).getName(), videoItemList.get(position).getTextColor()[0],
                        videoItemList.get(position).getFontSize(),
                        videoItemList.get(position).getBackgroundColor(),
                        videoItemList.get(position).isFontWeightBold());
        textViewBehavior.setFontFamily(videoItemList.get(position).getFontFamily());
        textViewBehavior.apply(ctx, viewHolder.txtMainlabel);

        // A null image name hides the icon with GONE so it takes no space; otherwise the path is
        // the video list images folder, a slash, the name and ".png", e.g. name "next" gives
        // ".../next.png", decoded sampled to the icon_height integer resource.
        if (videoItemList.get(position).getRightImageName() == null) {
            viewHolder.imgNavigator.setVisibility(View.GONE);
        } else {
            viewHolder.imgNavigator.setVisibility(View.VISIBLE);
            viewHolder .imgNavigator.setImageDrawable(BitmapsManager.decodeSampledBitmapDrawableInDp(ctx.getResources(), Constants.getVideoListImagesPath(ctx)
                    +  "/" +  videoItemList.get(position).getRightImageName() + ".png", ctx.getResources().getInteger(R.integer.icon_height)));
        }
        // The left icon follows the same rule: a null name hides it, otherwise the PNG of that
        // name is loaded from the same folder at the same height.
        if (videoItemList.get(position).getLeftImageName() == null) {
            viewHolder.imgIcon.setVisibility(View.GONE);
        } else {
            viewHolder.imgIcon.setVisibility(View.VISIBLE);
            viewHolder.imgIcon.setImageDrawable(BitmapsManager.decodeSampledBitmapDrawableInDp(ctx.getResources(), Constants.getVideoListImagesPath(ctx) + "/" +  videoItemList.get(position).getLeftImageName() + ".png",  ctx.getResources().getInteger(R.integer.icon_height)));
        }

        // The background is set on every bind, so a recycled row does not keep the previous item's
        // background.
        ResourceManager.setDrawable(convertView, ResourceManager.createSelectors(videoItemList.get(position).getBackgroundColor()));

        return convertView;
    }

    /**
     * Holds the row's child views; it is attached as the row's tag when the row is created and
     * reused for every later bind of that row.
     */
    static class ListRowHolder {
        ImageView imgIcon, imgNavigator;
        TextView txtMainlabel;
    }

}
