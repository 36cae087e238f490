package com.fr.sfcardio.supporting_modules.dialog;

/**
 * A generic call back, used by dialogs, async loaders and touch detectors to hand a result
 * back to the caller.
 *
 * @param <R> the type the call back returns
 * @param <P> the type of the parameters it receives
 */
public interface Callback<R, P> {

    /**
     * Called with the result or the event data of the operation.
     *
     * @param params the values the caller hands back
     * @return a value for the caller, or null
     */
    R callback(P... params);
}
