/*
 * Data holder for one guideline PDF entry, with public fields and matching getters. The two
 * constructors fill different subsets. One takes guideline metadata with CMS id, active status and
 * counter; the other takes a subject-area entry with a visited flag. Every field a constructor
 * skips keeps the Java default of null or 0.
 */
package com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager;

public class PDFItem {
    public String cmsID;
    public int guidelineID;
    public int htmlActiveStatus;
    public int guidelineCounter;
    public String pdfType;
    public String pdfName;
    public String pdfURL;
    public int positionOnToc;
    /**
     * Neither constructor sets this field and it has no getter, so it is reached only through
     * direct field access.
     */
    public String itemID;
    public int isVisited;
    public String subjectAreaID;

    /**
     * Leaves every field at its default, so callers assign the public fields directly.
     */
    public PDFItem() {
    }

    public PDFItem(String cmsID, int guidelineID, int htmlActiveStatus, int guidelineCounter, String pdfType,
                   String pdfName, String pdfURL, int positionOnToc) {
        this.cmsID = cmsID;
        this.guidelineID = guidelineID;
        this.htmlActiveStatus = htmlActiveStatus;
        this.guidelineCounter = guidelineCounter;
        this.pdfType = pdfType;
        this.pdfName = pdfName;
        this.pdfURL = pdfURL;
        this.positionOnToc = positionOnToc;
    }

    public PDFItem(String subjectAreaID, String pdfName, String pdfURL, int positionOnToc, int isVisited) {
        this.subjectAreaID = subjectAreaID;
        this.pdfName = pdfName;
        this.pdfURL = pdfURL;
        this.positionOnToc = positionOnToc;
        this.isVisited = isVisited;
    }

    public String getCmsID() {
        return cmsID;
    }

    public int getGuidelineID() {
        return guidelineID;
    }

    public int getHtmlActiveStatus() {
        return htmlActiveStatus;
    }

    public int getGuidelineCounter() {
        return guidelineCounter;
    }

    public String getPdfType() {
        return pdfType;
    }

    public String getPdfName() {
        return pdfName;
    }

    public String getPdfURL() {
        return pdfURL;
    }

    public int getPositionOnToc() {
        return positionOnToc;
    }

    public String getSubjectAreaID() {
        return subjectAreaID;
    }

    public int getIsVisited() {
        return isVisited;
    }
}
