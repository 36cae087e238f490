package com.fr.sfcardio.bb_modules.imprint.multipage;

import com.fr.sfcardio.behavior.appbehavior.Target;

/**
 * This listener enables on click functionality on items of toc list.
 *
 */

public interface ImprintTocItemClickListener {
    /**
     * This method is used for handling the toc item click to display the correct content.
     *
     * @param target target is used to know what is the content of Particular TOC item.
     */
    void onImprintTocItemClick(Target target);
}
