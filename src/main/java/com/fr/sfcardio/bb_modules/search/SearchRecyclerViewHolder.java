/*
 * Holds one search row's header text, optional icon and navigation arrow, found once by id in the
 * inflated search_list_item layout so SearchRecyclerAdapter can bind them without searching the
 * view again.
 */
package com.fr.sfcardio.bb_modules.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fr.sfcardio.guidelines.R;

public class SearchRecyclerViewHolder extends RecyclerView.ViewHolder {
    TextView searchListText;
    ImageView searchListGLImage;
    ImageView seachListImageNavigator;

    public SearchRecyclerViewHolder(View itemView) {
        super(itemView);
        searchListText = (TextView) itemView.findViewById(R.id.search_list_item_text_header);
        seachListImageNavigator = (ImageView) itemView.findViewById(R.id.search_list_item_navigator_image);
        searchListGLImage = (ImageView) itemView.findViewById(R.id.search_list_item_gl_icon);
    }
}
