package com.fr.sfcardio.bb_modules.toc.toclib;

/**
 * Thrown when the previous sibling of a node is asked for and the node is the first child of its
 * parent.
 */
public class FirstChildReached extends Exception {

    public FirstChildReached(String numTree) {
        super("First child reached at " + numTree);
    }
}
