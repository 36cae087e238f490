package com.fr.sfcardio.bb_modules.toc.faq_toc;

import com.fr.sfcardio.bb_modules.content.content_view.ContentNode;

/**
 * One question of the FAQ TOC with its answer.
 */
public class FAQDataNode extends ContentNode {

    private final String question;
    private final String answer;

    /**
     * @param numTree  place in the FAQ tree ("1.2.0.0")
     * @param id       question id
     * @param question question text, shown in the list
     * @param answer   answer (HTML)
     */
    public FAQDataNode(String numTree, String id, String question, String answer) {
        super(numTree, question, FAQTocBehavior.FAQ_GUIDELINE_ID + "_" + id, id, false, false, FAQTocBehavior.FAQ_GUIDELINE_ID);
        this.question = question;
        this.answer = answer;
    }

    /**
     * The page shown for the question: the question as heading, then the answer.
     */
    public String makeQAHtmlData() {
        return "<h3>" + question + "</h3>" + answer;
    }
}
