/*
 * Caches the three child views of a station row, so that a recycled row can be rebound without
 * looking them up again.
 */
package de.talnolor.maps.fragment2;

import android.widget.ImageView;
import android.widget.TextView;

class StationViewHolder
{
	ImageView icon;
	TextView nameView;
	TextView distanceView;
	final LiveMapListFragment owner;

	StationViewHolder(LiveMapListFragment owner)
	{
		this.owner = owner;
	}
}
