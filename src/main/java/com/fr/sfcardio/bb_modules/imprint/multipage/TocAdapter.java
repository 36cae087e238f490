/*
 * Adapts a list of ImprintNode entries to the rows of the imprint TOC list. Each row gets the
 * shared next-arrow image when its view is first inflated. On every bind it gets the node's
 * gradient background, text color and HTML-rendered nameTree text. It also stores the node's
 * target in a TocItemTag, where ImprintToc's click handler reads it.
 */
package com.fr.sfcardio.bb_modules.imprint.multipage;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.imprint.common_behaviour.ImprintBehaviour;
import com.fr.sfcardio.behavior.appbehavior.AppCommonUI;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.Target;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.dataholders.BitmapsHolder;
import com.fr.sfcardio.supporting_modules.graphics.ResourceManager;

import java.util.ArrayList;

public class TocAdapter extends BaseAdapter {
    private final Context context; // activity context
    private final ArrayList<ImprintNode> list; // list of toc items
    private final BitmapsHolder bitmapHolder;

    public TocAdapter(Context context, ArrayList<ImprintNode> list) {
        this.context = context;
        this.list = list;
        // The context must be an Activity here, and an AppCompatActivity for the arrow path in
        // getView, or the cast fails.
        bitmapHolder = Constants.getBitmapsHolder((Activity) context);
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty list instead of failing.
        if (list != null)
            return list.size();
        return 0;
    }

    @Override
    public ImprintNode getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0. ImprintToc's click handler finds the entry through the row tag,
        // not through this id.
        return 0;
    }

    // gets view of given toc item position
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TocItemTag tag;
        // The arrow is set only when a row view is inflated; the background and text color are
        // set on every bind, since a recycled view may come from a row with other colors.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE); // inflate layout
            convertView = inflater.inflate(R.layout.layout_toc_item, parent, false);
            tag = new TocItemTag();
            tag.textView = convertView.findViewById(R.id.txtChapter); // text view
            tag.navigationImage = convertView.findViewById(R.id.imgNavigator); // image view
            // The arrow image is picked from the design information by the imprint list color
            // code. It is the same for every row, so it is loaded once per inflated view.
            String arrowPath = Constants.getCommonImagesPath((AppCompatActivity) context) + "/" + AppCommonUI.getInstance(context).getDesignInformation().getNextArrowImage(ImprintBehaviour.getInstance(context).getListColorCode());
            tag.navigationImage.setVisibility(View.VISIBLE);
            bitmapHolder.setBitmap(tag.navigationImage, arrowPath);
            convertView.setTag(tag);
        } else {
            tag = (TocItemTag) convertView.getTag();
        }
        // The gradient is built from the node's color array.
        ResourceManager.setDrawable(convertView, ResourceManager.createGradientDrawable(getItem(position).getCellBackgroundColor())); // background
        tag.textView.setTextColor(getItem(position).getCellTextColor());
        // API 24 added the flag overload of Html.fromHtml. Older devices use the one-argument
        // form, and both render HTML markup in nameTree as styled text.
        if (Build.VERSION.SDK_INT >= 24) {
            tag.textView.setText(Html.fromHtml(getItem(position).getNameTree(), Html.FROM_HTML_MODE_LEGACY));
        } else {
            tag.textView.setText(Html.fromHtml(getItem(position).getNameTree()));
        }
        tag.target = getItem(position).getTarget(); // target
        return convertView;
    }

    /**
     * Acts as a view holder for a row: the text and arrow views found once at inflation, plus the
     * target of the entry the row currently shows.
     */
    public class TocItemTag {
        TextView textView;
        Target target;
        ImageView navigationImage;
    }
}
