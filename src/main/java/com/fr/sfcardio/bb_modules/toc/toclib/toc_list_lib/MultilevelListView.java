package com.fr.sfcardio.bb_modules.toc.toclib.toc_list_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * List of a {@link MultilevelListAdaptor}: a click on a row with children expands or collapses
 * it, then the click listener set on the list is called.
 */
public class MultilevelListView extends ListView {

    public MultilevelListView(Context context) {
        super(context);
    }

    public MultilevelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultilevelListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (getAdapter() instanceof MultilevelListAdaptor) {
                    ((MultilevelListAdaptor<?>) getAdapter()).toggle(position);
                }
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
            }
        });
    }
}
