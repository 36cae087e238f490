package com.fr.sfcardio.bb_modules.history.pieces;

import java.io.Serializable;

/**
 * Data node of an in-app external page (165): its address and title.
 */
public class ValdoxanExternalLinkHistoryDataNode implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String url;
    private final String title;

    public ValdoxanExternalLinkHistoryDataNode(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
