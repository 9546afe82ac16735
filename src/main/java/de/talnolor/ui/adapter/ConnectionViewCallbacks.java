package de.talnolor.ui.adapter;

/**
* Callback interface for life cycle methods of connection views.
*/
public interface ConnectionViewCallbacks {
    /**
     * @return true if view is active
     */
    boolean isActive();

    /**
     * Fired by view before it becomes active.
     */
    void onPrepare();

    /**
     * Fired by view after it became inactive.
     */
    void onRelease();
}
