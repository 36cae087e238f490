package com.fr.sfcardio.supporting_modules.mvp.presenter;

/**
 * The base of a screen's business logic. It knows its view while the view exists.
 *
 * @param <V> the view type
 */
public class Presenter<V> {

    private V view;

    /**
     * Called by the view once it exists.
     */
    public void takeView(V view) {
        this.view = view;
    }

    /**
     * Called by the view when it goes away.
     */
    public void dropView() {
        view = null;
    }

    /**
     * The view, or null while there is none.
     */
    public V getView() {
        return view;
    }
}
