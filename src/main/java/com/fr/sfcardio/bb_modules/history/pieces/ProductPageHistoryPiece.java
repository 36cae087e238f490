package com.fr.sfcardio.bb_modules.history.pieces;

/**
 * History entry of a product page (137). The product page is the num tree of the page shown.
 */
public class ProductPageHistoryPiece extends InfoviewHistoryPiece {

    private static final long serialVersionUID = 1L;

    public ProductPageHistoryPiece(String productPage) {
        super(137);
        setNumTree(productPage);
    }

    public String getProductPage() {
        return getNumTree();
    }
}
