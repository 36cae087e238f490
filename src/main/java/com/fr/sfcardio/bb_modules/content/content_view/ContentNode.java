/*
 * A TreeViewNode for content that can carry three optional extras: the matching table-of-contents
 * name tree, a custom button icon and email content data. Each constructor passes the common
 * fields to TreeViewNode and sets only the extras in its own signature. The others stay null until
 * a setter fills them, so any of the three getters can return null.
 */
package com.fr.sfcardio.bb_modules.content.content_view;

import com.fr.sfcardio.bb_modules.toc.main_toc.EmailContentDataNode;
import com.fr.sfcardio.bb_modules.toc.toclib.Node;
import com.fr.sfcardio.bb_modules.toc.toclib.TreeViewNode;
import com.fr.sfcardio.behavior.appbehavior.CustomButtonIcon;

public class ContentNode extends TreeViewNode {
    private EmailContentDataNode emailContentDataNode;
    private  String tocNameTree;
    private CustomButtonIcon button;

    /**
     * Builds from an existing Node through TreeViewNode; all three extras start null.
     */
    protected ContentNode(Node node) {
        super(node);
    }

    public ContentNode(String name, String nameTree, String ID, String title, boolean isVisible, boolean isHidden, String guidelineId) {
        super(name, nameTree, ID, title, isVisible, isHidden, guidelineId);
    }

    public ContentNode(String name, String nameTree, String ID, String title, boolean isVisible, boolean isHidden, String tocNameTree, String guidelineId) {
        super(name, nameTree, ID, title, isVisible, isHidden, guidelineId);
        this.tocNameTree = tocNameTree;
    }

    public ContentNode(String name, String nameTree, String ID, String title, boolean isVisible, boolean isHidden, String tocNameTree,
                       EmailContentDataNode emailContentDataNode, String guidelineId) {
        super(name, nameTree, ID, title, isVisible, isHidden, guidelineId);
        this.tocNameTree = tocNameTree;
        this.emailContentDataNode = emailContentDataNode;
    }

    /**
     * Protected, unlike the other constructor that takes a button, so code outside the package and
     * its subclasses must use setButton or also pass email data.
     */
    protected ContentNode(String name, String nameTree, String ID, String title, boolean isVisible, boolean isHidden, String tocNameTree, CustomButtonIcon button, String guidelineId) {
        super(name, nameTree, ID, title, isVisible, isHidden, guidelineId);
        this.tocNameTree = tocNameTree;
        this.button = button;
    }

    public ContentNode(String name, String nameTree, String ID, String title, boolean isVisible, boolean isHidden, String tocNameTree, CustomButtonIcon button, EmailContentDataNode emailContentDataNode, String guidelineId) {
        super(name, nameTree, ID, title, isVisible, isHidden, guidelineId);
        this.tocNameTree = tocNameTree;
        this.button = button;
        this.emailContentDataNode = emailContentDataNode;
    }

    /**
     * Name tree within the table of contents, kept apart from the node's own nameTree passed to
     * the super constructor.
     */
    public String getTocNameTree() {
        return tocNameTree;
    }

    public void setTocNameTree(String tocNameTree) {
        this.tocNameTree = tocNameTree;
    }

    public CustomButtonIcon getButton() {
        return button;
    }

    public void setButton(CustomButtonIcon button) {
        this.button = button;
    }

    public EmailContentDataNode getEmailContentDataNode() {
        return emailContentDataNode;
    }

    public void setEmailContentDataNode(EmailContentDataNode emailContentDataNode) {
        this.emailContentDataNode = emailContentDataNode;
    }
}
