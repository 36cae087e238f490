/*
 * Holds the data of one tool row: its name, static number, HTML, drawable id, and downloaded and
 * selected flags, with plain getters and setters. Unlike TocDataNode it is not Serializable.
 */
package com.fr.sfcardio.bb_modules.toc.main_toc;

/**
 * modal class to store data node for tool nodes
 */


public class ToolDataNode  {



    /**
     * Public with no accessors; it defaults to 0.
     */
    public int guidelineNo;


    private String toolHtml;
    private boolean isdownloaded;
    public boolean isselected;

    /**
     * Public, and also behind getToolDrawable and setToolDrawable, which use the same field.
     */
    public int toolDrawable;
    private String toolName;
    private int toolStaticNo;




    public String getToolHtml() {
        return toolHtml;
    }

    public void setToolHtml(String toolHtml) {
        this.toolHtml = toolHtml;
    }

    public boolean isIsdownloaded() {
        return isdownloaded;
    }

    public void setIsdownloaded(boolean isdownloaded) {
        this.isdownloaded = isdownloaded;
    }

    public boolean isIsselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }

    public String getToolName() {
        return toolName;
    }

    public void setToolName(String toolName) {
        this.toolName = toolName;
    }

    /**
     * Spelled with a lowercase t (gettoolStaticNo and settoolStaticNo), unlike TocDataNode's
     * getToolStaticNo, so callers must use this exact name.
     */
    public int gettoolStaticNo() {
        return toolStaticNo;
    }

    public void settoolStaticNo(int toolStaticNo) {
        this.toolStaticNo = toolStaticNo;
    }

    public int getToolDrawable() {
        return toolDrawable;
    }

    public void setToolDrawable(int toolDrawable) {
        this.toolDrawable = toolDrawable;
    }

}
