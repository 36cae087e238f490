/*
 * Carries every value a TOC row may need, for a guideline, a folder or a tool, in one Serializable
 * bean: identity (IDs, numbers, names), look (colors, text sizes, drawables, design objects) and
 * state flags such as downloaded, blocked and selected. There is no constructor, so a new object
 * holds Java defaults: zero, false or null. Callers set what their row type needs through setters
 * or the public fields. Several values can be reached both as a public field and through a getter
 * and setter, and both routes read and write the same storage.
 */
package com.fr.sfcardio.bb_modules.toc.main_toc;

import com.fr.sfcardio.bb_modules.toc.guideline_toc.TreeView;
import com.fr.sfcardio.behavior.appbehavior.GuidelineTOCItemDesign;
import com.fr.sfcardio.supporting_modules.notes_bookmarks.ColorConfiguration;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * modal class to store data node for various types of TOC Nodes
 */



public class TocDataNode implements Serializable {

    //General
    private String abbguidelineName;
    /**
     * Public, and also exposed through getNodeType and setNodeType; nothing here limits which
     * values it may take.
     */
    public int nodeType;


    //Guideline TOC related
    public String guidelineID;
    /**
     * Written by both setGlBitmap and setToolDrawableBitmap, so a tool bitmap and a guideline
     * bitmap share this one field and the later call wins.
     */
    public String glBitmap;
    private int guidelineNo;
    public String guidelineIndentifier;
    public int guidelineStaticNo;
    private String guidelineLiteraturePage;
    private String guidelineName;
    private String guidelineDownloadLogName;


    // generic to all Toc Data Nodes minimal data
    private String language;

    /**
     * This int array and the ones below are kept by reference. A setter stores the caller's array
     * and a getter hands back that same array, so editing it afterwards also changes this node's
     * values.
     */
    private int[] glStickerColor;
    private int glDrawable;

    /**
     * A single int, separate from the glStickerColor array; setPermanentglStickerColor writes only
     * this field.
     */
    public int permanentglStickerColor;


    private int[] dividerColor;

    private int interactiveType;
    private int slaveToolStaticNo;
    private int interactiveToolIndex;

    /**
     * Public, and also reachable through getChapterTreeView and setChapterTreeView; it stays null
     * until one of them sets it.
     */
    public TreeView chapterTreeView;

    private GuidelineTOCItemDesign guidelineTOCItemDesign;

    private String toolHtml;
    private int[] glTextSize;
    private int[] glTextWeight;
    private int[] glItemNavigationColor;
    private int[] glDisabledBackgroundColor;
    private int[] glDisabledTextColor;
    public ColorConfiguration colorList;
    private int toolDrawable;
    /**
     * isblocked() and setIsblocked read and write this same public field, and so do
     * isdownlodedonstartup() and setIsdownlodedonstartup for the next one.
     */
    public boolean isblocked;
    public boolean isdownlodedonstartup;

    private boolean isToolPDFAvailable;

    //common to both Folder, Guideline Node
    public boolean isFolder;
    /**
     * Read by both isIsdownloaded() and isdownloaded(), which always return the same value;
     * setIsdownloaded is the only setter.
     */
    public boolean isdownloaded;

    //selection related variables
    public boolean isselected;
    /**
     * Both lists start null until their setters run, and each setter keeps the given list itself
     * rather than a copy. Nothing here ties the sizes of gsContent and gsContentTargets to each
     * other.
     */
    public ArrayList<String> gsContent;
    public ArrayList<String> gsContentTargets;


    /**
     * Starts false, and only setIsloggedGLDownload changes it.
     */
    private boolean isloggedGLDownload;

    public String getEssentialMessageNumTree() {
        return essentialMessageNumTree;
    }

    public void setEssentialMessageNumTree(String essentialMessageNumTree) {
        this.essentialMessageNumTree = essentialMessageNumTree;
    }

    /**
     * Declared among the accessors, but it is an ordinary instance field that starts null like the
     * others.
     */
    private String essentialMessageNumTree;

    public int getInteractiveToolIndex() {
        return interactiveToolIndex;
    }

    public void setInteractiveToolIndex(int interactiveToolIndex) {
        this.interactiveToolIndex = interactiveToolIndex;
    }

    public String getGuidelineLiteraturePage() {
        return guidelineLiteraturePage;
    }

    public void setGuidelineLiteraturePage(String guidelineLiteraturePage) {
        this.guidelineLiteraturePage = guidelineLiteraturePage;
    }

    public String getGuidelineIndentifier() {
        return guidelineIndentifier;
    }

    public void setGuidelineIndentifier(String guidelineIndentifier) {
        this.guidelineIndentifier = guidelineIndentifier;
    }

    public String getGuidelineName() {
        return guidelineName;
    }

    public void setGuidelineName(String guidelineName) {
        this.guidelineName = guidelineName;
    }

    public int getGuidelineStaticNo() {
        return guidelineStaticNo;
    }

    public void setGuidelineStaticNo(int guidelineStaticNo) {
        this.guidelineStaticNo = guidelineStaticNo;
    }

    /**
     * Returns guidelineName, the same value as getGuidelineName, not a separate field.
     */
    public String getGreatGrandpa() {
        return guidelineName;
    }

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

    private String toolName;

    public int getToolStaticNo() {
        return toolStaticNo;
    }

    public void setToolStaticNo(int toolStaticNo) {
        this.toolStaticNo = toolStaticNo;
    }

    private int toolStaticNo;

    public int getToolDrawable() {
        return toolDrawable;
    }

    public void setToolDrawable(int toolDrawable) {
        this.toolDrawable = toolDrawable;
    }

    /**
     * Writes glBitmap, so it overwrites whatever setGlBitmap stored and the other way round; the
     * string is stored unchecked.
     */
    public void setToolDrawableBitmap(String bitmap) {
        glBitmap = bitmap;
    }

    public String getGuidelineDownloadLogName() {
        return guidelineDownloadLogName;
    }

    public void setGuidelineDownloadLogName(String guidelineDownloadLogName) {
        this.guidelineDownloadLogName = guidelineDownloadLogName;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public int[] getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(int[] dividerColor) {
        this.dividerColor = dividerColor;
    }

    public String getGuidelineID() {
        return guidelineID;
    }

    public void setGuidelineID(String guidelineID) {
        this.guidelineID = guidelineID;
    }

    public int getNodeType() {
        return nodeType;
    }

    public void setNodeType(int nodeType) {
        this.nodeType = nodeType;
    }

    /**
     * Reads the same field as isIsdownloaded().
     */
    public boolean isdownloaded() {
        return isdownloaded;
    }

    public boolean isdownlodedonstartup() {
        return isdownlodedonstartup;
    }

    public void setIsdownlodedonstartup(boolean isdownlodedonstartup) {
        this.isdownlodedonstartup = isdownlodedonstartup;
    }
    public boolean isblocked() {
        return isblocked;
    }

    public void setIsblocked(boolean isblocked) {
        this.isblocked = isblocked;
    }
    public boolean isloggedGLDownload() {
        return isloggedGLDownload;
    }

    public void setIsloggedGLDownload(boolean isloggedGLDownload) {
        this.isloggedGLDownload = isloggedGLDownload;
    }

    /**
     * Reads the same field as isIsselected().
     */
    public boolean isselected() {
        return isselected;
    }

    public boolean isToolPDFAvailable() {
        return isToolPDFAvailable;
    }

    public void setToolPDFAvailable(boolean isToolPDFAvailable) {
        this.isToolPDFAvailable = isToolPDFAvailable;
    }

    public String getAbbguidelineName() {
        return abbguidelineName;
    }

    public void setAbbguidelineName(String abbguidelineName) {
        this.abbguidelineName = abbguidelineName;
    }
    public int getInteractiveType() {
        return interactiveType;
    }

    public void setInteractiveType(int interactiveType) {
        this.interactiveType = interactiveType;
    }
    public int getSlaveToolStaticNo() {
        return slaveToolStaticNo;
    }

    public void setSlaveToolStaticNo(int slaveToolStaticNo) {
        this.slaveToolStaticNo = slaveToolStaticNo;
    }

    public TreeView getChapterTreeView() {
        return chapterTreeView;
    }

    public void setChapterTreeView(TreeView chapterTreeView) {
        this.chapterTreeView = chapterTreeView;
    }
    public GuidelineTOCItemDesign getGuidelineTOCItemDesign() {
        return guidelineTOCItemDesign;
    }

    public void setGuidelineTOCItemDesign(GuidelineTOCItemDesign guidelineTOCItemDesign) {
        this.guidelineTOCItemDesign = guidelineTOCItemDesign;
    }

    public int getGlDrawable() {
        return glDrawable;
    }

    public void setGlDrawable(int glDrawable) {
        this.glDrawable = glDrawable;
    }

    public int[] getGlStickerColor() {
        return glStickerColor;
    }

    public void setGlStickerColor(int[] glStickerColor) {
        this.glStickerColor = glStickerColor;
    }

    public int getPermanentglStickerColor() {
        return permanentglStickerColor;
    }

    /**
     * The parameter is an int that shares its name with the int[] field glStickerColor and hides
     * it here, so only permanentglStickerColor is assigned.
     */
    public void setPermanentglStickerColor(int glStickerColor) {
        this.permanentglStickerColor = glStickerColor;
    }


    public ArrayList<String> getGsContent() {
        return gsContent;
    }

    public void setGsContent(ArrayList<String> gsContent) {
        this.gsContent = gsContent;
    }

    public ArrayList<String> getGsContentTargets() {
        return gsContentTargets;
    }

    public void setGsContentTargets(ArrayList<String> gsContentTargets) {
        this.gsContentTargets = gsContentTargets;
    }

    public ColorConfiguration getColorList() {
        return colorList;
    }

    public void setColorList(ColorConfiguration colorList) {
        this.colorList = colorList;
    }

    public int[] getGlTextSize() {
        return glTextSize;
    }

    public void setGlTextSize(int[] glTextSize) {
        this.glTextSize = glTextSize;
    }
    public int[] getGlTextWeight() {
        return glTextWeight;
    }

    public void setGlTextWeight(int[] glTextWeight) {
        this.glTextWeight = glTextWeight;
    }

    public int[] getGlItemNavigationColor() {
        return glItemNavigationColor;
    }

    public void setGlItemNavigationColor(int[] glItemNavigationColor) {
        this.glItemNavigationColor = glItemNavigationColor;
    }

    public int[] getGlDisabledBackgroundColor() {
        return glDisabledBackgroundColor;
    }

    public void setGlDisabledBackgroundColor(int[] glDisabledBackgroundColor) {
        this.glDisabledBackgroundColor = glDisabledBackgroundColor;
    }

    public int[] getGlDisabledTextColor() {
        return glDisabledTextColor;
    }

    public void setGlDisabledTextColor(int[] glDisabledTextColor) {
        this.glDisabledTextColor = glDisabledTextColor;
    }


    public String getGlBitmap() {
        return glBitmap;
    }

    public void setGlBitmap(String glBitmap) {
        this.glBitmap = glBitmap;
    }


    public boolean isFolder() {
        return isFolder;
    }

    public void setFolder(boolean isFolder) {
        this.isFolder = isFolder;
    }
    /**
     * Both strings start null, and no format is enforced on them here.
     */
    private String folderConfiguration ;
    private String summaryCardNumTree;


    public String getFolderConfiguration() {
        return folderConfiguration;
    }

    public void setFolderConfiguration(String folderConfiguration) {
        this.folderConfiguration = folderConfiguration;
    }

    public String getSummaryCardNumTree() {
        return summaryCardNumTree;
    }

    public void setSummaryCardNumTree(String summaryCardNumTree) {
        this.summaryCardNumTree = summaryCardNumTree;
    }

    /**
     * guidelineNo is private and separate from the public guidelineStaticNo; nothing here keeps
     * the two in step.
     */
    public int getGuidelineNo() {
        return guidelineNo;
    }

    public void setGuidelineNo(int guidelineNo) {
        this.guidelineNo = guidelineNo;
    }
}
