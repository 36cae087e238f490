package com.fr.sfcardio.bb_modules.newstool;

/**
 * One news item of a news list.
 */
public class NewsToolProfile {

    private final String id;
    private final String title;
    private final String date;
    private final String content;
    private final String url;
    private boolean isvisited;

    /**
     * @param id      the item's id, unique within its news type
     * @param title   the headline (may hold HTML)
     * @param date    the publishing date as yyyy-MM-dd, "" for none
     * @param content the item's text as HTML, "" when the item is a web page
     * @param url     the web page of the item, "" when the item has its own text
     */
    public NewsToolProfile(String id, String title, String date, String content, String url) {
        this.id = id;
        this.title = title;
        this.date = date;
        this.content = content;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Whether the user has opened the item.
     */
    public boolean isIsvisited() {
        return isvisited;
    }

    public void setIsvisited(boolean isvisited) {
        this.isvisited = isvisited;
    }
}
