/*
 * Callback for a chosen take-me-there entry, receiving the clicked view, its location and its
 * target id.
 */
package de.talnolor.ui.view;

import android.view.View;

import de.talnolor.data.Location2;

public interface TakeMeThereSelectionListener {

    void onMessageClick(View targetView, Location2 location, String targetId);

}
