package com.fr.sfcardio.behavior.appbehavior;

/**
 * modal class for one interactive tool as the home database holds it: its place in the tools TOC,
 * its page and the guideline it belongs to
 */
public class ToolInfo {

    private final String id;
    private final String numTree;
    private final String nameTree;
    private final String htmlPage;
    /**
     * Public, read directly by the activities.
     */
    public String guidelineID;
    private final boolean emailTool;
    private final boolean hasPdf;
    private final boolean blocked;

    /**
     * @param id          tool id in the database
     * @param numTree     place of the tool in the tools TOC ("1.0.0.0")
     * @param nameTree    name of the tool
     * @param htmlPage    page of the tool, without ".html"
     * @param guidelineID guideline the tool belongs to
     * @param emailTool   true when the tool result can be sent by email
     * @param hasPdf      true when the tool has a PDF (flip) form
     * @param blocked     true when the tool may not be opened
     */
    public ToolInfo(String id, String numTree, String nameTree, String htmlPage, String guidelineID,
                    boolean emailTool, boolean hasPdf, boolean blocked) {
        this.id = id;
        this.numTree = numTree;
        this.nameTree = nameTree;
        this.htmlPage = htmlPage;
        this.guidelineID = guidelineID;
        this.emailTool = emailTool;
        this.hasPdf = hasPdf;
        this.blocked = blocked;
    }

    public String getId() {
        return id;
    }

    public String getNumTree() {
        return numTree;
    }

    public String getNameTree() {
        return nameTree;
    }

    public String getHtmlPage() {
        return htmlPage;
    }

    public String getGuidelineID() {
        return guidelineID;
    }

    public boolean getEmailTool() {
        return emailTool;
    }

    public boolean isHasPdf() {
        return hasPdf;
    }

    public boolean isBlocked() {
        return blocked;
    }
}
