/*
 * Holds the Liefere module's settings, read from the shared extra-module JSON configuration. One
 * lazily created instance is kept until reset is called. The constructor passes that configuration
 * to HeaderBehavior, calls removeNavigationHomeBackObjects in tablet mode, and reads the
 * configured page name. LiefereFragment then asks getHtmlFileName which local HTML page to show.
 */
package com.fr.sfcardio.extra_modules.liefere;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.tablet_view.AppViewType;

import org.json.JSONException;
import org.json.JSONObject;

public class LiefereBehaviour extends HeaderBehavior {

    private static final String LEIFERE = "Liefere";
    private static final String HTML_PAGE_NAME = "htmlPageName";
    private static LiefereBehaviour instance;
    private String htmlFileName;


    private LiefereBehaviour(Context ctx) throws ResourceNotFoundOrCorruptException {
        super(ctx, Constants.BehaviouralAppModuleExtraObject, LEIFERE);

        if (AppViewType.getInstance(ctx).isTabletModeActivated()) {
            removeNavigationHomeBackObjects();
        }

        JSONObject jsonObjectParent = Constants.BehaviouralAppModuleExtraObject;
        try {
            // A missing child object throws JSONException, which is only printed; htmlFileName
            // then stays null and getHtmlFileName returns null.
            JSONObject jsonObjectChild = jsonObjectParent.getJSONObject(LEIFERE);
            // optString yields an empty string when the key is absent, and getHtmlFileName treats
            // that the same as a missing name.
            htmlFileName = jsonObjectChild.optString(HTML_PAGE_NAME);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static LiefereBehaviour getInstance(Context ctx) {
        // The first caller's Context builds the instance, and later contexts are ignored until
        // reset clears it. A failed construction is rethrown unchecked with its cause kept.
        if (instance == null) {
            try {
                instance = new LiefereBehaviour(ctx);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e);
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }

    /**
     * Appends the extension, so the stored name must not carry it: "info" becomes
     * "info.html". Returns null when no page name is configured.
     */
    public String getHtmlFileName() {
        if (htmlFileName == null || htmlFileName.isEmpty()) {
            return null;
        }
        return (htmlFileName+".html");
    }

}
