package com.fr.sfcardio.bb_modules.history;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * One entry of the back/forward history: the view type the activity switches on when it restores
 * the entry, an optional sub type and an optional data node with the view's own state. Entries
 * are stored in the database in serialized form, so data nodes must be Serializable too.
 *
 * @param <T> type of the data node
 */
public class HistoryBase<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Request codes that the tablet loads into the detail pane; every other code goes to the
     * master pane.
     */
    public static final List<Integer> detailsViewList = Arrays.asList(9, 10, 11, 15, 16, 17, 18,
            19, 20, 21, 24, 27, 31, 92, 5004, 5005, 5006, 5010, 5011);

    private int type;
    private int subType;
    private T dataNode;

    public HistoryBase(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public T getDataNode() {
        return dataNode;
    }

    public void setDataNode(T dataNode) {
        this.dataNode = dataNode;
    }
}
