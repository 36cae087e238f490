package com.fr.sfcardio.bb_modules.infoview.how_to_use;

import android.content.Context;

import com.fr.sfcardio.bb_modules.infoview.extra.ExtraHtmlPageBehaviour;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;

/**
 * Cached singleton for the "HowToUse" entry of the extra-module behaviour object: the header of
 * the how-to-use page and its HTML file.
 */
public class HowToUseBehaviour extends ExtraHtmlPageBehaviour {

    private static final String HOW_TO_USE = "HowToUse";
    private static HowToUseBehaviour instance;

    private HowToUseBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, HOW_TO_USE);
    }

    public static HowToUseBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new HowToUseBehaviour(context);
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
