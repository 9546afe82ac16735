/*
 * Callback for a click on an item, given its parent, view and position.
 */
package de.talnolor.ui.view;

import android.view.View;
import android.view.ViewGroup;

public interface ItemClickListener {
    public void onItemClick(ViewGroup parent, View view, int position);
}
