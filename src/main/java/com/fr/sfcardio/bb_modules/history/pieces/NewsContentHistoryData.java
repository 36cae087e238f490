package com.fr.sfcardio.bb_modules.history.pieces;

import java.io.Serializable;

/**
 * Data node of a news entry (135, 136, 147): the news item shown ("0" for none) and the news type.
 */
public class NewsContentHistoryData implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String newsId;
    private final int newsType;

    public NewsContentHistoryData(String newsId, int newsType) {
        this.newsId = newsId;
        this.newsType = newsType;
    }

    public String getNewsId() {
        return newsId;
    }

    public int getNewsType() {
        return newsType;
    }
}
