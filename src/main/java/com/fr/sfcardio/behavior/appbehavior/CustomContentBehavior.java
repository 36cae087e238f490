package com.fr.sfcardio.behavior.appbehavior;

import android.content.Context;

/**
 * Header bar of the custom content pages (FachInfo and DaniRechner pages): the
 * "CustomContentView" object of the extra modules in the behavioral file.
 */
public class CustomContentBehavior extends HeaderBehavior {

    private static final String CUSTOM_CONTENT_VIEW = "CustomContentView";

    private static CustomContentBehavior instance;

    private CustomContentBehavior(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleExtraObject, CUSTOM_CONTENT_VIEW);
    }

    /**
     * Lazily creates the shared instance. A missing or broken object is rethrown unchecked.
     */
    public static CustomContentBehavior getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new CustomContentBehavior(context);
            } catch (ResourceNotFoundOrCorruptException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        return instance;
    }

    public static void reset() {
        instance = null;
    }
}
