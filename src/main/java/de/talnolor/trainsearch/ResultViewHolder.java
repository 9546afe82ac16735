/*
 * Holds the row views that TrainSearchResultAdapter looks up once per inflated row and then
 * reuses.
 */
package de.talnolor.trainsearch;

import android.widget.ImageView;
import android.widget.TextView;

class ResultViewHolder {
    TextView trainName;
    TextView journeyDescription;
    TextView date;
    TextView operationDays;
    ImageView productIcon;
}
