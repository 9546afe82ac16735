/*
 * Holds the child views of one network row so getView can bind them without looking them up again;
 * any field is null when the inflated layout lacks that view.
 */
package de.talnolor.maps.a;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class NetworkViewHolder {
    final NetworkListAdapter owner;

    NetworkViewHolder(NetworkListAdapter adapter) {
        owner = adapter;
    }

    ImageView imageView;
    TextView title;
    TextView state;
    TextView validation;
    TextView author;
    ProgressBar progressBar;
}
