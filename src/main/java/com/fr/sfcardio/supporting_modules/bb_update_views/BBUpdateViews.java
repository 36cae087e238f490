package com.fr.sfcardio.supporting_modules.bb_update_views;

import com.fr.sfcardio.bb_modules.newstool.NewsToolFragment;

/**
 * The "BB update" news (view code 2009): the news list of the news type given as the argument
 * "newsType", kept in the history under its own entry (147).
 */
public class BBUpdateViews extends NewsToolFragment {

    @Override
    public void saveInHistory() {
        saveInHistory(147);
    }
}
