package com.fr.sfcardio.bb_modules.bookmarks;

import java.util.ArrayList;

/**
 * The bookmarks of one guideline: its id, and the names and HTML pages of its bookmarked
 * chapters at the same positions. The list screen adds the guideline's name and the colours of
 * its rows.
 */
public class BookmarkItem {

    public String guidelineID;
    public String guidelineName;
    public final ArrayList<String> bookmarkChapterNameList = new ArrayList<>();
    public final ArrayList<String> bookmarkHtmlPageList = new ArrayList<>();
    /** Colour code of the guideline (names the arrow image of its rows). */
    public String colorCodeParent;
    private int childTextColor;
    private String childFontFamily;
    private int childBgDrawble;

    public ArrayList<String> getBookmarkChapterNameList() {
        return bookmarkChapterNameList;
    }

    public int getChildTextColor() {
        return childTextColor;
    }

    public String getChildFontFamily() {
        return childFontFamily;
    }

    /** Background colour of the chapter rows. */
    public int getChildBgDrawble() {
        return childBgDrawble;
    }

    /** Sets the look of the chapter rows. */
    public void setChildStyle(int textColor, String fontFamily, int bgColor) {
        this.childTextColor = textColor;
        this.childFontFamily = fontFamily;
        this.childBgDrawble = bgColor;
    }
}
