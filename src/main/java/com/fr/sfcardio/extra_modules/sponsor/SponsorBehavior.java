package com.fr.sfcardio.extra_modules.sponsor;

import android.content.Context;

import com.fr.sfcardio.bb_modules.infoview.extra.ExtraHtmlPageBehaviour;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;

/**
 * Cached singleton for the "Sponsor" entry of the extra-module behaviour object: the header of
 * the sponsor page and its HTML file.
 */
public class SponsorBehavior extends ExtraHtmlPageBehaviour {

    private static final String SPONSOR = "Sponsor";
    private static SponsorBehavior instance;

    private SponsorBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, SPONSOR);
    }

    public static SponsorBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new SponsorBehavior(context);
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
