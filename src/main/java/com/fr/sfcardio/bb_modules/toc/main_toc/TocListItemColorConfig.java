package com.fr.sfcardio.bb_modules.toc.main_toc;

import com.fr.sfcardio.behavior.viewBehavior.TextViewBehavior;
import com.fr.sfcardio.behavior.viewBehavior.ViewBehavior;

/**
 * List container to hold behaviour of TOC List Item
 */

public class TocListItemColorConfig {


    /**
     * background and labelBehavior are fixed when the object is built. colorCode is public and not
     * final, so it can change later.
     */
    public final ViewBehavior background;
    public final TextViewBehavior labelBehavior;
    public String colorCode;


    /**
     * Create a color configuration object to hold all details related to colors
     * @param bgBehavior background color behavior of indent button
     * @param labelBehavior label color behavior of indent button
     */
    public TocListItemColorConfig(ViewBehavior bgBehavior, TextViewBehavior labelBehavior , String colorCode)
    {
        // Stores the given references as they are, without copying or null checks.
        this.background=bgBehavior;
        this.labelBehavior=labelBehavior;
        this.colorCode = colorCode;
    }
}
