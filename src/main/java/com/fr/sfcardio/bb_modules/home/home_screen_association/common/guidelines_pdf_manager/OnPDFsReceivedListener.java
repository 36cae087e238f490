/*
 * Callback that receives two PDFItem lists and a JSON string from an API call.
 */
package com.fr.sfcardio.bb_modules.home.home_screen_association.common.guidelines_pdf_manager;

import java.util.ArrayList;

public interface OnPDFsReceivedListener {
    public void pdfListFromApi(ArrayList<PDFItem> pdfItemArrayList, ArrayList<PDFItem> pdfCountersArrayList, String jsonString);
}
