/*
 * Serializable record of how a custom content view was built, kept in a history entry. The
 * constructor fixes the num tree, guideline id, view type and tile-bar flag. Every other field
 * starts at its Java default (0, null or false) and is filled through its setter by whoever builds
 * the entry, so a 0 or null there means the value was never set.
 */
package com.fr.sfcardio.bb_modules.history.pieces;

import java.io.Serializable;

/**
 * Data node of the custom content view (155): what the view was built from. Sub type 4 is the
 * classic view; view type 1 with view mode 3 and view id 5010 is a custom content page, built from
 * its title and HTML page, or from the web service when it has a web service address.
 */
public class NewContentViewHistoryDataNode implements Serializable {

    private static final long serialVersionUID = 1L;

    private String numTree;
    private String guidelineId;
    /**
     * viewType and showTileNavigationBar have getters but no setters, so they cannot change after
     * construction even though they are not final.
     */
    private int viewType;
    private boolean showTileNavigationBar;
    /**
     * subType, viewMode and viewId are stored exactly as given, with no range check, so any int
     * can reach the code that reads this node.
     */
    private int subType;
    private int viewMode;
    private int viewId;
    private String id;
    private String title;
    private String specificHtmlPage;
    private String webServiceUrl;
    private int requestFrom;
    /**
     * Stays false unless setLoadHtmlData(true) is called.
     */
    private boolean loadHtmlData;

    /**
     * Only these four values are required up front; the remaining fields must be set before the
     * node is stored, or the rebuilt view sees their defaults.
     */
    public NewContentViewHistoryDataNode(String numTree, String guidelineId, int viewType,
                                         boolean showTileNavigationBar) {
        this.numTree = numTree;
        this.guidelineId = guidelineId;
        this.viewType = viewType;
        this.showTileNavigationBar = showTileNavigationBar;
    }

    public String getNumTree() {
        return numTree;
    }

    public void setNumTree(String numTree) {
        this.numTree = numTree;
    }

    public String getGuidelineId() {
        return guidelineId;
    }

    public void setGuidelineId(String guidelineId) {
        this.guidelineId = guidelineId;
    }

    public int getViewType() {
        return viewType;
    }

    public boolean isShowTileNavigationBar() {
        return showTileNavigationBar;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public int getViewMode() {
        return viewMode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public int getViewId() {
        return viewId;
    }

    public void setViewId(int viewId) {
        this.viewId = viewId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSpecificHtmlPage() {
        return specificHtmlPage;
    }

    public void setSpecificHtmlPage(String specificHtmlPage) {
        this.specificHtmlPage = specificHtmlPage;
    }

    public String getWebServiceUrl() {
        return webServiceUrl;
    }

    public void setWebServiceUrl(String webServiceUrl) {
        this.webServiceUrl = webServiceUrl;
    }

    public int getRequestFrom() {
        return requestFrom;
    }

    public void setRequestFrom(int requestFrom) {
        this.requestFrom = requestFrom;
    }

    public boolean isLoadHtmlData() {
        return loadHtmlData;
    }

    public void setLoadHtmlData(boolean loadHtmlData) {
        this.loadHtmlData = loadHtmlData;
    }
}
