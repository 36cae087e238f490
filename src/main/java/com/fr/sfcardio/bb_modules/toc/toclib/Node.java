package com.fr.sfcardio.bb_modules.toc.toclib;

/**
 * Data of one TOC entry: its place in the tree as a num tree ("1.2.0.0"), its name, its page and
 * the guideline it belongs to. The place in the tree itself is kept by {@link TreeViewNode}.
 */
public class Node {

    private final String numTree;
    private final String nameTree;
    private final String htmlPage;
    private final String id;
    private final boolean emailContent;
    private final boolean hasPdf;
    private String guidelineId;

    /**
     * Copies the data of another node.
     */
    public Node(Node node) {
        this(node.numTree, node.nameTree, node.htmlPage, node.id, node.emailContent, node.hasPdf, node.guidelineId);
    }

    /**
     * @param numTree      place in the tree, the parts after the first zero are 0 ("1.2.0.0")
     * @param nameTree     text shown for the entry
     * @param htmlPage     page name, without ".html"
     * @param id           id of the entry in its TOC file
     * @param emailContent true when the page can be sent by email
     * @param hasPdf       true when the page has a PDF (flip) form
     * @param guidelineId  guideline the entry belongs to
     */
    public Node(String numTree, String nameTree, String htmlPage, String id, boolean emailContent, boolean hasPdf, String guidelineId) {
        this.numTree = numTree;
        this.nameTree = nameTree;
        this.htmlPage = htmlPage;
        this.id = id;
        this.emailContent = emailContent;
        this.hasPdf = hasPdf;
        this.guidelineId = guidelineId;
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

    public boolean getEmailContent() {
        return emailContent;
    }

    public boolean isEmailContent() {
        return emailContent;
    }

    public boolean isHasPDF() {
        return hasPdf;
    }

    public String getGuidelineId() {
        return guidelineId;
    }

    public void setGuidelineId(String guidelineId) {
        this.guidelineId = guidelineId;
    }

    /**
     * Depth given by the num tree: "1.0.0.0" is level 0, "1.2.0.0" level 1, "1.2.3.0" level 2.
     * The root ("0.0.0.0") is level -1.
     */
    public int getLevel() {
        return getParts(numTree).length - 1;
    }

    /**
     * The non-zero leading parts of a num tree: "1.2.0.0" gives {1, 2}; null or "" gives none.
     */
    public static int[] getParts(String numTree) {
        if (numTree == null || numTree.trim().length() == 0) {
            return new int[0];
        }
        String[] split = numTree.trim().split("\\.");
        int count = 0;
        while (count < split.length && Integer.parseInt(split[count].trim()) != 0) {
            count++;
        }
        int[] parts = new int[count];
        for (int i = 0; i < count; i++) {
            parts[i] = Integer.parseInt(split[i].trim());
        }
        return parts;
    }
}
