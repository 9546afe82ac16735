package de.talnolor.ui.view;

/**
 * Selects which part of a combined map and list view is visible.
 */
public enum MapListMode {
    /**
     * the map part will be shown
     */
    MAP,

    /**
     * the list part will be shown
     */
    LIST;
}
