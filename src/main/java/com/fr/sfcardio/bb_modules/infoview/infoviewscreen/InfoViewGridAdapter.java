package com.fr.sfcardio.bb_modules.infoview.infoviewscreen;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.newstool.NewsDataBaseHandler;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Icons of the info view grid, each with its name under it. Each cell carries a
 * {@link ListRowHolder} as its tag, from which the info view reads what the tapped icon opens. The news icon (view code 13) shows the number
 * of unread news when the InfoView configuration asks for it.
 */
public class InfoViewGridAdapter extends BaseAdapter {

    private static final int NEWS_TOOL_VIEW = 13;
    private final AppCompatActivity activity;
    private final ArrayList<InfoViewProfile> items;

    public InfoViewGridAdapter(AppCompatActivity activity, ArrayList<InfoViewProfile> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListRowHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_infoview_grid_item, parent, false);
            holder = new ListRowHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.imgInfoViewItem);
            holder.title = (TextView) convertView.findViewById(R.id.txtInfoViewTitle);
            holder.newsCount = (TextView) convertView.findViewById(R.id.txtInfoViewNewsCount);
            convertView.setTag(holder);
        } else {
            holder = (ListRowHolder) convertView.getTag();
        }
        InfoViewProfile item = items.get(position);
        holder.id = item.getId();
        holder.extra = item.getExtra();
        holder.googleLogName = item.getGoogleLogTitle();
        holder.title.setText(item.getGoogleLogTitle());
        Constants.getBitmapsHolder(activity).setBitmap(holder.icon,
                Constants.getCommonImagesPath(activity) + File.separator + item.getImage() + ".png");

        // The badge is set on every bind, because a recycled cell may have shown it before.
        holder.newsCount.setVisibility(View.GONE);
        if (item.getId() == NEWS_TOOL_VIEW && InfoViewBehaviour.getInstance(activity).isShowNewsCountOnIcon()) {
            int count = new NewsDataBaseHandler(activity).getAllNewsUnReadCount();
            if (count > 0) {
                holder.newsCount.setText(count > 99 ? "99+" : String.valueOf(count));
                holder.newsCount.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Views and data of one grid cell.
     */
    public static class ListRowHolder {
        ImageView icon;
        TextView title;
        TextView newsCount;
        /** The view code the icon opens. */
        int id;
        /** The argument handed to the view code. */
        String extra;
        /** The name the tap is logged under. */
        String googleLogName;
    }
}
