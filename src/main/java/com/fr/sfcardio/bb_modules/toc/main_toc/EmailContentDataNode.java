package com.fr.sfcardio.bb_modules.toc.main_toc;

import java.io.Serializable;

/**
 * modal class to store the e-mail data of a content page or tool: the file to attach, subject,
 * body and addresses, and how the mail is made
 */
public class EmailContentDataNode implements Serializable {

    private final String filePath;
    private final String subjectText;
    private final String bodyText;
    private final String[] toEmailId;
    private final String[] ccEmailId;
    private final boolean isDynamicPDF;
    private final boolean showAlertFirst;
    private final boolean getEmailTextFromBody;

    /**
     * @param filePath             file to attach (a PDF), "" for none
     * @param subjectText          subject of the mail
     * @param bodyText             body of the mail (HTML)
     * @param toEmailId            addresses, may be null
     * @param ccEmailId            copy addresses, may be null
     * @param isDynamicPDF         true when the PDF is made from the page data when sending
     * @param showAlertFirst       true when the user is asked before sending
     * @param getEmailTextFromBody true when the mail text is taken from the page
     */
    public EmailContentDataNode(String filePath, String subjectText, String bodyText, String[] toEmailId, String[] ccEmailId,
                                boolean isDynamicPDF, boolean showAlertFirst, boolean getEmailTextFromBody) {
        this.filePath = filePath;
        this.subjectText = subjectText;
        this.bodyText = bodyText;
        this.toEmailId = toEmailId;
        this.ccEmailId = ccEmailId;
        this.isDynamicPDF = isDynamicPDF;
        this.showAlertFirst = showAlertFirst;
        this.getEmailTextFromBody = getEmailTextFromBody;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getSubjectText() {
        return subjectText;
    }

    public String getBodyText() {
        return bodyText;
    }

    public String[] getToEmailId() {
        return toEmailId;
    }

    public String[] gettoEmailId() {
        return toEmailId;
    }

    public String[] getCcEmailId() {
        return ccEmailId;
    }

    public String[] getccEmailId() {
        return ccEmailId;
    }

    public boolean isDynamicPDF() {
        return isDynamicPDF;
    }

    public boolean isShowAlertFirst() {
        return showAlertFirst;
    }

    public boolean isGetEmailTextFromBody() {
        return getEmailTextFromBody;
    }
}
