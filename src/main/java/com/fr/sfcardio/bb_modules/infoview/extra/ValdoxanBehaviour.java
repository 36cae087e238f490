package com.fr.sfcardio.bb_modules.infoview.extra;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;

/**
 * Cached singleton for the "Valdoxan" entry of the extra-module behaviour object: the header of
 * the Valdoxan page and its in-app external pages, and the page's HTML file.
 */
public class ValdoxanBehaviour extends ExtraHtmlPageBehaviour {

    private static final String VALDOXAN = "Valdoxan";
    private static ValdoxanBehaviour instance;

    private ValdoxanBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, VALDOXAN);
    }

    public static ValdoxanBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new ValdoxanBehaviour(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }
}
