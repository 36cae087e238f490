/*
 * Stores the position and look of one TOC row: five int levels (ggpar, gpar, par, child, child2),
 * a header string, a guideline index, a sticker color, an icon name and several state flags. The
 * values are filled by one setData call and read back through getters.
 */
package com.fr.sfcardio.bb_modules.toc.main_toc;

/**
 * Modal object for a TOC item.
 */
public class TocItem {
    public int ggpar;
    public String  lastbarHeader;
    private int gpar;
    private int par;
    private int child;
    private int child2;
    private int glstickercolor;
    private String glicon;
    public int glIndex;
    public boolean isblocked;
    public boolean isDeleted;
    public boolean isDownloaded;


    /**
     * Sets ten fields at once and leaves isDeleted and isDownloaded untouched, so they keep their
     * earlier values, which are false on a new object. Before the first call, the ints read 0 and
     * the strings read null.
     */
    public void setData(int ggpar, int gpar, int par, int child, int child2, String lastbarHeader, int index, int glstickercolor,String icon, boolean isblocked) {
        this.ggpar = ggpar;
        this.gpar = gpar;
        this.par= par;
        this.child = child;
        this.lastbarHeader= lastbarHeader;
        this.child2 = child2;
        this.glstickercolor = glstickercolor;
        // The index argument is stored in glIndex, and the icon argument in glicon.
        this.glIndex= index;
        this.glicon = icon;
        this.isblocked = isblocked;

    }

    public int getGgpar() {
        return ggpar;
    }

    public int getGpar() {
        return gpar;
    }

    public int getPar() {
        return par;
    }

    public int getChild() {
        return child;
    }

    public int getChild2() {
        return child2;
    }

    public int getGlstickercolor() {
        return glstickercolor;
    }

    public String getGlicon() {
        return glicon;
    }

    public String getLastbarHeader (){
        return lastbarHeader;
    }
    public boolean isIsblocked() {
        return isblocked;
    }

    public int getGlIndex() {
        return glIndex;
    }


}
