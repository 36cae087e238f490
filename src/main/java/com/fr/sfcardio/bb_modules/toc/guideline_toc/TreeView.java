package com.fr.sfcardio.bb_modules.toc.guideline_toc;

import com.fr.sfcardio.bb_modules.content.content_view.ContentNode;

/**
 * The chapter tree of one guideline, as a {@link com.fr.sfcardio.bb_modules.toc.main_toc.TocDataNode}
 * holds it.
 */
public class TreeView extends com.fr.sfcardio.bb_modules.toc.toclib.TreeView<ContentNode> {
}
