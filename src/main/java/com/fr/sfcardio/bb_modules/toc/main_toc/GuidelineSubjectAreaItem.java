package com.fr.sfcardio.bb_modules.toc.main_toc;

import com.fr.sfcardio.bb_modules.toc.toclib.toc_list_lib.TocListNode;

/**
 * modal class for one row of the guideline list or subject area list of the TOC screen
 */
public class GuidelineSubjectAreaItem extends TocListNode {

    public String name;
    /**
     * guideline id, or subject area id when isSubjectArea is true
     */
    public String id;
    public String iconName;
    public boolean isDownloaded;
    public boolean isBlocked;
    public boolean isDeleted;
    public boolean isSubjectArea;

    /**
     * A row with no data, used as the root of a list.
     */
    public GuidelineSubjectAreaItem(String numTree) {
        super(numTree);
    }

    public GuidelineSubjectAreaItem(String numTree, String name, String id, String iconName, boolean isDownloaded,
                                    boolean isBlocked, boolean isDeleted, boolean isSubjectArea) {
        super(numTree);
        this.name = name;
        this.id = id;
        this.iconName = iconName;
        this.isDownloaded = isDownloaded;
        this.isBlocked = isBlocked;
        this.isDeleted = isDeleted;
        this.isSubjectArea = isSubjectArea;
    }
}
