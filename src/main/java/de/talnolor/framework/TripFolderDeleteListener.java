/*
 * Handles the choice in the long-press dialog and removes the pressed trip from the folder.
 */
package de.talnolor.framework;

import android.content.DialogInterface;
import android.view.View;

class TripFolderDeleteListener implements DialogInterface.OnClickListener {
    final TripFolderFragment fragment;
    final View view;

    TripFolderDeleteListener(TripFolderFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Index 0 is the only entry, the delete command; the trip is found through the position
        // the adapter stored in the row's holder.
        if (which == 0) {
            TripFolderViewHolder holder = (TripFolderViewHolder) this.view.getTag();
            HciJsonResponse trip = this.fragment.adapter.getTripAt(holder.position);
            this.fragment.adapter.removeFolder(trip.getRequestId());
        }
    }
}
