/*
 * Shows favourite bookmarks as list rows, each with an HTML-formatted title and a navigation icon.
 * Each row is built from the first chapter name and the colour, font and background values stored
 * in its bookmark. The icon file is picked from the bookmark's parent colour code and loaded
 * through the shared bitmap holder. Rows are recycled with a view-holder tag, so each list item
 * view is inflated only once.
 */
package com.fr.sfcardio.bb_modules.bookmarks.my_fav_bookmark;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.sfcardio.bb_modules.bookmarks.BookmarkItem;
import com.fr.sfcardio.bb_modules.content.content_view.ContentViewBehavior;
import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.dataholders.BitmapsHolder;

import java.util.ArrayList;

/** * ***************************************************
 * Adapter Class For Bookmarks and for showing on listview
 * *************************************************** */
public class FavouriteBookmarksAdapter extends ArrayAdapter {
    private final AppCompatActivity ctx;
    private final ArrayList<BookmarkItem> bookmarks;

    private final BitmapsHolder bitmapsHolder;

    public FavouriteBookmarksAdapter(AppCompatActivity context, int resource, ArrayList<BookmarkItem> bookmarks) {
        super(context, resource, bookmarks);
        this.ctx = context;
        this.bookmarks = bookmarks;

        // Fetched once here and reused for every row's icon load.
        bitmapsHolder = Constants.getBitmapsHolder(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        ListRowHolder holder = null;

        // A new view is inflated only when there is none to recycle. The holder is stored as the
        // view's tag so later calls skip the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.my_favourite_bookmarks_list_item, parent, false);
            holder = new ListRowHolder();
            holder.txtMainlabel = (TextView) convertView.findViewById(R.id.txtMainlabel);
            holder.imgNavigator = (ImageView) convertView.findViewById(R.id.imgNavigator);
            convertView.setTag(holder);
        } else {
            holder = (ListRowHolder) convertView.getTag();
        }


        // Only the first chapter name is shown. An empty chapter list makes get(0) throw, and a
        // null first entry skips all the styling below.
        if (bookmarks.get(position).getBookmarkChapterNameList().get(0) != null) {
            String titleChild = (String) bookmarks.get(position).getBookmarkChapterNameList().get(0);
            // The mode flag version of fromHtml exists from API 24; older devices use the
            // one-argument form.
            if (android.os.Build.VERSION.SDK_INT >= 24) {
                holder.txtMainlabel.setText(Html.fromHtml(titleChild, Html.FROM_HTML_MODE_LEGACY));
            } else {
                //noinspection deprecation
                holder.txtMainlabel.setText(Html.fromHtml(titleChild));
            }
            holder.txtMainlabel.setTextColor(bookmarks.get(position).getChildTextColor());
            holder.txtMainlabel.setTypeface(Typeface.create(bookmarks.get(position).getChildFontFamily(), Typeface.NORMAL));
            holder.txtMainlabel.setBackgroundColor(bookmarks.get(position).getChildBgDrawble());

            String iconParent = bookmarks.get(position).colorCodeParent;
            String navigatorImgFilePath = Constants.getCommonImagesPath(ctx);
            // The icon path is the common images folder, a slash, then the next button image that
            // ContentViewBehavior picks for the parent colour code.
            String imgurl = navigatorImgFilePath + "/" + ContentViewBehavior.getInstance(ctx).getNextButtonImage(iconParent);

            bitmapsHolder.setBitmap(holder.imgNavigator, imgurl, ctx.getResources().getInteger(R.integer.small_icon_height));

            // The same background colour goes on the whole row as well as the label, so the row
            // looks uniform around the text.
            convertView.setBackgroundColor(bookmarks.get(position).getChildBgDrawble());
        }


        return convertView;
    }

    /**
     * Caches the child views of one row so recycled rows can be refilled without looking them up
     * again.
     */
    static class ListRowHolder {
        ImageView imgNavigator;
        RelativeLayout rlBm;
        TextView txtMainlabel;
    }
}
