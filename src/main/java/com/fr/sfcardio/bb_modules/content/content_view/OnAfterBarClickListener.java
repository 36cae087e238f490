package com.fr.sfcardio.bb_modules.content.content_view;

import com.fr.sfcardio.bb_modules.toc.toclib.TreeViewNode;

/**
 * Told by the {@link NavigationBar} after a tap on one of its level bars has been handed to the
 * {@link NavigationBarEventListener}.
 */
public interface OnAfterBarClickListener {
    void onAfterBarClickListener(TreeViewNode node, NavigationBar navigationBar);
}
