package com.fr.sfcardio.bb_modules.history.pieces;

import com.fr.sfcardio.bb_modules.history.HistoryBase;

import java.util.ArrayList;

/**
 * History entry of an info-type screen (info view, imprint, glossary, news, ...). Paged screens
 * keep the num tree of the page shown; the tools view keeps its expanded groups.
 */
public class InfoviewHistoryPiece extends HistoryBase {

    private static final long serialVersionUID = 1L;

    private String numTree;
    private ArrayList<Integer> expandedItem;

    public InfoviewHistoryPiece(int type) {
        super(type);
    }

    public String getNumTree() {
        return numTree;
    }

    public void setNumTree(String numTree) {
        this.numTree = numTree;
    }

    public ArrayList<Integer> getExpandedItem() {
        return expandedItem;
    }

    public void setExpandedItem(ArrayList<Integer> expandedItem) {
        this.expandedItem = expandedItem;
    }
}
