/*
 * Holds one TOC list entry on top of TocListNode and adds three strings: a name tree, a TOC name
 * tree and an HTML page. A node is built either from these values or as a copy of another node.
 */
package com.fr.sfcardio.bb_modules.toc.main_toc;

import com.fr.sfcardio.bb_modules.toc.toclib.toc_list_lib.TocListNode;

/**
 * modal class to store data node for GL Sections in Guideline TOC
 */



public class TocDataItemNode extends TocListNode {



    private String nameTree;
    private String tocNameTree;
    private String htmlPage;




    public TocDataItemNode(TocDataItemNode aNode) {
        super(aNode.toString());

        // Copies field by field, so the copy shares the source's strings; that is harmless because
        // String is immutable.
        nameTree = aNode.nameTree;
        tocNameTree = aNode.tocNameTree;
        htmlPage = aNode.htmlPage;
    }

    /**
     * nameTree is not set here and stays null until setNameTree is called.
     */
    public TocDataItemNode(String name, String htm, String tocTree) {
        super(name);

        htmlPage = htm;
        tocNameTree = tocTree;

    }




    public String getNameTree() {
        return nameTree;
    }

    public void setNameTree(String nameTestTitle) {
        nameTree = nameTestTitle;
    }


    public String getTocNameTree() {
        return tocNameTree;
    }

    public void setTocNameTree(String tocNameTree) {
        this.tocNameTree = tocNameTree;
    }




    public String getHtmlPage() {
        return htmlPage;
    }

    public void setHtmlPage(String htmlPage) {
        this.htmlPage = htmlPage;
    }
}
