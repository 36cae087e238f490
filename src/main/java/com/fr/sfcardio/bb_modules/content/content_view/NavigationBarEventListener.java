package com.fr.sfcardio.bb_modules.content.content_view;

/**
 * Receives the taps on the buttons and level bars of a {@link NavigationBar}, with the node the
 * bar shows.
 *
 * @param <T> the node type of the shown content
 */
public interface NavigationBarEventListener<T> {

    void onNextClickListener(T data, NavigationBar navigationBar);

    void onHomeClickListener(T data, NavigationBar navigationBar);

    void onBackClickListener(T data, NavigationBar navigationBar);

    /**
     * A tap on one of the level bars; data is the node of that level.
     */
    void onNavigationBarClickListener(T data, NavigationBar navigationBar);

    void onSendEmailClickListener(T data, NavigationBar navigationBar);

    void onGlossarClickListener(T data, NavigationBar navigationBar);

    void onPFLitchClickListener(T data, NavigationBar navigationBar);

    void onFlipPdfClickListener(T data, NavigationButton navigationButton);
}
