package com.fr.sfcardio.bb_modules.content.content_view;

import com.fr.sfcardio.bb_modules.toc.toclib.TreeViewNode;

/**
 * Told when the level bar of a content page is tapped: the host opens the table of contents
 * at the tapped node.
 */
public interface OnBarClickListener {
    void onBarClickListener(TreeViewNode node, NavigationBar header);
}
