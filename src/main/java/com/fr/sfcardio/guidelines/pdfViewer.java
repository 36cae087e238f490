package com.fr.sfcardio.guidelines;

/**
 * Implemented by the host activity: opens a PDF file in an external viewer.
 */
public interface pdfViewer {
    void openPdfFile(String path);
}
