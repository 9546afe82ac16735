package de.talnolor.ui.view;

import android.view.View;

/**
 * Schnittstelle für Änderungen an den Views
 *
 */
public interface ViewCheckedListener {

    /**
     * Called with the changed view and its state after the change.
     */
    void onItemChecked(View itemView, boolean newState);

}
