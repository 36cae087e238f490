/*
 * Serializable state of one visited content page, restored when the user goes back or forward to
 * it. HistoryManager compares entries by their serialized bytes, so every field here, scroll
 * offset included, decides whether two entries count as the same. toString turns the page into a
 * shareable link query.
 */
package com.fr.sfcardio.bb_modules.history.pieces;

import com.fr.sfcardio.bb_modules.history.HistoryBase;

/**
 * History entry of a content page: 124 for a guideline page, 125 for a tool page.
 */
public class ContentViewHistoryPiece extends HistoryBase {

    /**
     * Stored history is read back under this serialVersionUID. Changing it makes entries already
     * in the database unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String guidelineId;
    private String htmlPage;
    private int whichToc;
    private int requestFrom;
    private String searchTag;
    /**
     * Part of the serialized form, so two visits to one page at different scroll offsets are
     * distinct entries and both are kept.
     */
    private int webviewYScroll;
    private boolean pdfVisible;

    /**
     * Leaves every other field at its default (null, 0 or false) until the setters run.
     */
    public ContentViewHistoryPiece(int type) {
        super(type);
    }

    /**
     * Note that the TOC type comes before the page here, unlike the field order.
     */
    public ContentViewHistoryPiece(int type, String guidelineId, int whichToc, String htmlPage,
                                   int requestFrom) {
        super(type);
        this.guidelineId = guidelineId;
        this.whichToc = whichToc;
        this.htmlPage = htmlPage;
        this.requestFrom = requestFrom;
    }

    public String getGuidelineId() {
        return guidelineId;
    }

    public void setGuidelineId(String guidelineId) {
        this.guidelineId = guidelineId;
    }

    public String getHtmlPage() {
        return htmlPage;
    }

    public void setHtmlPage(String htmlPage) {
        this.htmlPage = htmlPage;
    }

    public int getWhichToc() {
        return whichToc;
    }

    public void setWhichToc(int whichToc) {
        this.whichToc = whichToc;
    }

    public int getRequestFrom() {
        return requestFrom;
    }

    public void setRequestFrom(int requestFrom) {
        this.requestFrom = requestFrom;
    }

    public String getSearchTag() {
        return searchTag;
    }

    public void setSearchTag(String searchTag) {
        this.searchTag = searchTag;
    }

    public int getWebviewYScroll() {
        return webviewYScroll;
    }

    public void setWebviewYScroll(int webviewYScroll) {
        this.webviewYScroll = webviewYScroll;
    }

    public boolean isPdfVisible() {
        return pdfVisible;
    }

    public void setPdfVisible(boolean pdfVisible) {
        this.pdfVisible = pdfVisible;
    }

    /**
     * The page as the query of a shared link: v=2008 (the code that opens a content page), then
     * the guideline id, page and TOC type that code 2008 loads.
     */
    @Override
    public String toString() {
        // Values are not URL-encoded, and a null field appears as "null". For example, id g1, page
        // p.html and TOC 2 give "v=2008&guidelineId=g1&htmlPage=p.html&whichToc=2".
        return "v=2008&guidelineId=" + guidelineId + "&htmlPage=" + htmlPage + "&whichToc=" + whichToc;
    }
}
