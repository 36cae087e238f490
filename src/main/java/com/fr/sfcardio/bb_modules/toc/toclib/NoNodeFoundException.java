package com.fr.sfcardio.bb_modules.toc.toclib;

/**
 * Thrown when a tree holds no node with the num tree asked for, or no parent for a node that is
 * added.
 */
public class NoNodeFoundException extends Exception {

    public NoNodeFoundException(String numTree) {
        super("No node found for " + numTree);
    }
}
