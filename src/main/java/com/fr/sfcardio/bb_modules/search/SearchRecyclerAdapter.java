/*
 * Shows search results as a RecyclerView list. The caller passes header strings, parallel target
 * strings and an optional icon list, all held by reference. Rows take their divider, text style,
 * icon and arrow settings from the SearchBehavior singleton, and an optional ButtonBehavior
 * overrides row background and text colour. Taps are forwarded by adapter position to the
 * ItemClickListner set through setClickListener. The context must be an AppCompatActivity, because
 * binding casts it to load images.
 */
package com.fr.sfcardio.bb_modules.search;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.viewBehavior.ButtonBehavior;
import com.fr.sfcardio.guidelines.R;
import com.fr.sfcardio.supporting_modules.graphics.ResourceManager;

import java.util.ArrayList;

public class SearchRecyclerAdapter extends RecyclerView.Adapter<SearchRecyclerViewHolder> {

    private final ArrayList<String> searchHeadersList;
    private final ArrayList<String> targetList;
    private final ArrayList<String> iconList;
    private ButtonBehavior buttonBehavior;
    ItemClickListner itemClickListner;
    Context context;
    private SearchBehavior searchBehavior;

    /**
     * The lists are stored without copying, so removeAllData also clears the caller's lists. A
     * non-null iconList needs an entry for every header.
     */
    public SearchRecyclerAdapter(Context context, ArrayList<String> searchHeadersList, ArrayList<String> targetList, ArrayList<String> iconList, ButtonBehavior buttonBehavior) {

        this.searchHeadersList = searchHeadersList;
        this.targetList = targetList;
        this.iconList = iconList;
        this.buttonBehavior = buttonBehavior;
        this.context = context;
        this.searchBehavior = SearchBehavior.getInstance(context);
        System.out.println("Total item" + searchHeadersList.size());

    }

    @Override
    public SearchRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The divider settings only switch the divider on; when isDivider is false the view keeps
        // the visibility the layout gives it. The height goes straight into layout params, in
        // pixels, and only the first divider colour is used.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_item, parent, false);

        View divider = layoutView.findViewById(R.id.search_list_divider);
        if (searchBehavior.isDivider()) {
            divider.setVisibility(View.VISIBLE);
            divider.getLayoutParams().height = searchBehavior.getSearchListDividerHeight();
            divider.setBackgroundColor(searchBehavior.getSearchListDividerColor()[0]);
        }
        System.out.println("Total item" + searchHeadersList.size());
        return new SearchRecyclerViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(final SearchRecyclerViewHolder holder, int position) {

        //set text behaviour
        searchBehavior.getSearchListTextBehavior().setBgColor(new int[0]);
        // Applies the singleton's list text style to this row. The background colour was just
        // cleared on that shared object, and the change stays on it for all later users.
        searchBehavior.getSearchListTextBehavior().apply(context, holder.searchListText);

        //set text from header
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Headers may contain HTML markup. On API 24 and later the legacy-mode overload is
            // used; older versions use the one-argument form.
            holder.searchListText.setText(Html.fromHtml(searchHeadersList.get(holder.getAdapterPosition()), Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.searchListText.setText(Html.fromHtml(searchHeadersList.get(holder.getAdapterPosition())));
        }

        //icon of (I) symbol in full text search

        final ArrayList<String> iconList = this.iconList;
        // The icon shows only when the setting is on and icons were supplied. Otherwise it is set
        // to GONE, so a recycled row does not keep an earlier icon.
        if (searchBehavior.isShowGlIconInFullTextList() && this.iconList != null) {
            holder.searchListGLImage.setVisibility(View.VISIBLE);

            Constants.getBitmapsHolder((Activity) context)
                    .setBitmap(holder.searchListGLImage, this.iconList.get(holder.getAdapterPosition()));
        } else {
            holder.searchListGLImage.setVisibility(View.GONE);
        }

        //set next arrow image
        Constants.getBitmapsHolder((Activity) context).setBitmap(holder.seachListImageNavigator, Constants.getCommonImagesPath((AppCompatActivity) context) + "/" + SearchBehavior.getInstance(context).getNextArrowImage());

        //set backgrounds

        if (buttonBehavior != null) {
            // A ButtonBehavior replaces the gradient background: only its first background colour
            // is used, along with its text colour.
            holder.itemView.setBackgroundColor(buttonBehavior.getBgColor()[0]);
            holder.searchListText.setTextColor(buttonBehavior.getTextColor());
        } else {
            ResourceManager.setDrawable(holder.itemView, ResourceManager.createGradientDrawable(searchBehavior.getSearchListBgColor()));
        }

        //set text from header

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.searchListText.setText(Html.fromHtml(searchHeadersList.get(holder.getAdapterPosition()), Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.searchListText.setText(Html.fromHtml(searchHeadersList.get(holder.getAdapterPosition())));
        }

        // The listener must be set through setClickListener before any row is tapped. It receives
        // the row's current adapter position, which indexes the caller's lists.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListner.itemclick(holder.getAdapterPosition());

            }
        });
        System.out.println("Count" + position);

    }

    @Override
    public int getItemCount() {
        return searchHeadersList.size();
    }


    /**
     * Empties the shared target and header lists, leaving iconList as it is, then refreshes so the
     * list shows no rows.
     */
    public void removeAllData() {
        if (targetList != null) {
            targetList.clear();
        }
        if (searchHeadersList != null) {
            searchHeadersList.clear();
        }
        notifyDataSetChanged();
    }

    public void setClickListener(ItemClickListner _itemClickListner) {
        itemClickListner = _itemClickListner;
    }


    public interface ItemClickListner {

        void itemclick(int position);

    }

}
