/*
 * Caches a trip row's text views and the list position the row currently shows, so handlers can
 * find the trip from a clicked row.
 */
package de.talnolor.framework;

import android.widget.TextView;

class TripFolderViewHolder {
    TextView arrivalView;
    TextView arrivalTimeView;
    TextView departureView;
    TextView departureTimeView;

    TextView dateView;
    TextView titleView;

    int position;

    final TripFolderFragment fragment;

    TripFolderViewHolder(TripFolderFragment fragment) {
        super();
        this.fragment = fragment;
        // Stays -1 until the adapter binds the row to a trip.
        this.position = -1;
    }
}
