/*
 * Receives the Target of a header bar item when that item is clicked.
 */
package com.fr.sfcardio.supporting_modules.user_account.view;

import com.fr.sfcardio.behavior.appbehavior.Target;

public interface HeaderBarEventListener {
    void onItemClickListener(Target target);
}
