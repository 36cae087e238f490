/*
 * Builds the header settings of the news detail page once, through the HeaderBehavior constructor,
 * from the "detailView" entry of the news tool behaviour object. In tablet mode the home and back
 * navigation entries are removed from the header.
 */
package com.fr.sfcardio.bb_modules.newstool;

import android.content.Context;

import com.fr.sfcardio.behavior.appbehavior.Constants;
import com.fr.sfcardio.behavior.appbehavior.HeaderBehavior;
import com.fr.sfcardio.behavior.appbehavior.ResourceNotFoundOrCorruptException;
import com.fr.sfcardio.tablet_view.AppViewType;

/**
 * Cached singleton for the "detailView" entry of the news tool behaviour object: the header of
 * the news item pages.
 */
public class NewsContentBehaviour extends HeaderBehavior {

    private static final String DETAIL_VIEW = "detailView";
    private static NewsContentBehaviour instance;

    private NewsContentBehaviour(Context context) throws ResourceNotFoundOrCorruptException {
        super(context, Constants.BehaviouralAppModuleNewsToolObject, DETAIL_VIEW);
        if (AppViewType.getInstance(context).isTabletModeActivated()) {
            removeNavigationHomeBackObjects();
        }
    }

    /**
     * A missing or corrupt entry is rethrown unchecked and leaves the instance null, so the next
     * call tries again. reset() drops the cached instance so that the next call reads the settings
     * anew.
     */
    public static NewsContentBehaviour getInstance(Context context) {
        if (instance == null) {
            try {
                instance = new NewsContentBehaviour(context);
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
