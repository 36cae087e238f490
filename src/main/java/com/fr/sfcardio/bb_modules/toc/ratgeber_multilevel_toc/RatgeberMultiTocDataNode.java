package com.fr.sfcardio.bb_modules.toc.ratgeber_multilevel_toc;

import com.fr.sfcardio.bb_modules.content.content_view.ContentNode;

/**
 * One question of a Ratgeber guidebook with its answer.
 */
public class RatgeberMultiTocDataNode extends ContentNode {

    private final String question;
    private final String answer;

    /**
     * @param numTree  place in the Ratgeber tree ("1.2.0.0")
     * @param id       question id
     * @param question question text, shown in the list
     * @param answer   answer (HTML)
     */
    public RatgeberMultiTocDataNode(String numTree, String id, String question, String answer) {
        super(numTree, question, RatgeberMultiTocBehavior.RATGEBER_GUIDELINE_ID + "_" + id, id, false, false,
                RatgeberMultiTocBehavior.RATGEBER_GUIDELINE_ID);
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
