/*
 * Turns a list of GuidelineItem objects into grid cells, reusing a recycled cell view when the
 * grid passes one in. Each cell shows the name, an icon read from the density folder under the
 * common images path (or a placeholder), a check box bound to the caller's listener, and a faded
 * look for blocked items.
 */
package com.fr.sfcardio.supporting_modules.get_more_view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.home.home_screen_association.guideline.GuidelineItem;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of the guidelines that can be downloaded: icon, name and whether it is selected; blocked
 * guidelines are shown faded.
 */
public class AvailableGuidelineViewGridAdapter extends BaseAdapter {
    private static final float BLOCKED_ALPHA = 0.4f;
    private final Context context;
    /**
     * The caller's list itself is kept, so count and views follow later changes to it.
     */
    private final ArrayList<GuidelineItem> guidelines;
    private final View.OnClickListener onSelectClick;
    private final String densityFolder;

    /**
     * @param onSelectClick told when an item's check box is tapped (the item is the view's tag),
     *                      or null when the grid's item click handles selection
     * @param densityFolder image folder of the screen density ("hdpi" ...)
     */
    public AvailableGuidelineViewGridAdapter(Context context, ArrayList<GuidelineItem> guidelines,
                                             View.OnClickListener onSelectClick, String densityFolder) {
        this.context = context;
        this.guidelines = guidelines;
        this.onSelectClick = onSelectClick;
        this.densityFolder = densityFolder;
    }

    @Override
    public int getCount() {
        return guidelines.size();
    }

    @Override
    public GuidelineItem getItem(int position) {
        return guidelines.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items move in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // attachToRoot is false because the grid attaches the returned view itself.
        if (view == null)
            view = LayoutInflater.from(context).inflate(R.layout.layout_available_guideline_item, parent, false);
        GuidelineItem item = guidelines.get(position);
        ImageView imgIcon = (ImageView) view.findViewById(R.id.imgAvailableGLIcon);
        TextView txtName = (TextView) view.findViewById(R.id.txtAvailableGLName);
        CheckBox chkSelected = (CheckBox) view.findViewById(R.id.chkAvailableGLSelected);

        txtName.setText(item.getGuidelineName());
        // With densityFolder "hdpi" and icon name "heart" this points at <common
        // images>/hdpi/heart.png; a null name yields "null.png", but the null check below then
        // picks the placeholder.
        File icon = new File(Constants.getCommonImagesPath(context) + File.separator + densityFolder, item.getIconName() + ".png");
        if (item.getIconName() != null && icon.exists())
            imgIcon.setImageBitmap(BitmapFactory.decodeFile(icon.getPath()));
        else
            imgIcon.setImageResource(R.drawable.start_guideline_placeholder);
        chkSelected.setChecked(item.isSelected());
        // The tag lets one shared listener find the item of the tapped box.
        chkSelected.setTag(item);
        chkSelected.setOnClickListener(onSelectClick);
        // With no listener the box takes no taps, so they reach the grid's item click.
        chkSelected.setClickable(onSelectClick != null);
        // Set on every call so a recycled faded view does not stay faded for an unblocked item.
        view.setAlpha(item.isBlocked() ? BLOCKED_ALPHA : 1f);
        return view;
    }
}
