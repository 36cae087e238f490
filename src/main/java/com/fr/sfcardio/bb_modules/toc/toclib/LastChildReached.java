package com.fr.sfcardio.bb_modules.toc.toclib;

/**
 * Thrown when the next sibling of a node is asked for and the node is the last child of its
 * parent.
 */
public class LastChildReached extends Exception {

    public LastChildReached(String numTree) {
        super("Last child reached at " + numTree);
    }
}
