package de.talnolor.ui.view;

/**
 * Loading states.
 */
enum LoadState {
    /**
     * Only two states: loading or loaded.
     */
    LOADING, LOADED;
}
