package com.fr.sfcardio.bb_modules.content.content_view;

/**
 * Told when a content page flips to its PDF-style page.
 */
public interface OnFlipPdfClickListener {
    void onFlipPdfClickListener();
}
