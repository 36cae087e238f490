package com.fr.sfcardio.supporting_modules.utils.io.pdf.DROID_TEXT;

import java.util.ArrayList;

/**
 * Content of the PDF exported from an interactive tool: its title, header image url, the tool's
 * name, the steps entered (pdf_content) and the recommendations given (recommendation).
 */
public class GeneralisedPDFDataHolder {

    public String pdf_title_name;
    public String pdf_header_url;
    public String interactive_name;
    public ArrayList<String> pdf_content = new ArrayList<>();
    public ArrayList<String> recommendation = new ArrayList<>();

    public ArrayList<String> getPdf_content() {
        return pdf_content;
    }

    public ArrayList<String> getRecommendation() {
        return recommendation;
    }
}
