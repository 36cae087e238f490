package com.fr.sfcardio.bb_modules.infoview.extra;

import android.content.Context;

import com.fr.sfcardio.supporting_modules.utils.io.TemporaryDataManager;

/**
 * The text size the user chose for the content pages, as a WebView text zoom in percent. It is
 * kept in the app's temporary data; 100 (the WebView's own size) until one is chosen.
 */
public class FontFeatureManager {

    static final String CONTENT_FONT_SIZE = "content_font_size";
    private static final int DEFAULT_FONT_SIZE = 100;

    private final TemporaryDataManager temporaryDataManager;

    public FontFeatureManager(Context context) {
        temporaryDataManager = new TemporaryDataManager(context);
    }

    /**
     * @return the text zoom of the content pages in percent
     */
    public int getNewFontSize() {
        int size = temporaryDataManager.getInt(CONTENT_FONT_SIZE);
        return size > 0 ? size : DEFAULT_FONT_SIZE;
    }
}
