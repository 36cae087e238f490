/*
 * Generic callback base whose two methods both throw unless a subclass overrides the one being
 * called.
 */
package com.fr.sfcardio.supporting_modules.generalisedClasses;

@SuppressWarnings({"unused","CanBeFinal"})
class Callback<R,P> {

    public R callback(P p) {
        throw new RuntimeException("No method implementation.");
    }

    public R callback(P p1, P p2) {
        throw new RuntimeException("No method implementation.");
    }
}
