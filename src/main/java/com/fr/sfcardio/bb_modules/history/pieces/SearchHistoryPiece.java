package com.fr.sfcardio.bb_modules.history.pieces;

import com.fr.sfcardio.bb_modules.history.HistoryBase;

/**
 * History entry of the search view. The type (103 or 104) is also the search type that the view
 * is reopened with, together with the searched term and the scroll position of the result list.
 */
public class SearchHistoryPiece extends HistoryBase {

    private static final long serialVersionUID = 1L;

    private String searchTag;
    private int scrollY;

    public SearchHistoryPiece(int type) {
        super(type);
    }

    public String getSearchTag() {
        return searchTag;
    }

    public void setSearchTag(String searchTag) {
        this.searchTag = searchTag;
    }

    public int getScrollY() {
        return scrollY;
    }

    public void setScrollY(int scrollY) {
        this.scrollY = scrollY;
    }
}
