/*
 * Holds references to the icon, title, badge and products views of one location list row, together
 * with the owning adapter.
 */
package de.talnolor.android;

import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.ui.view.LocationProductsView;

class LocationViewHolder
{
    final LocationSearchAdapter owner;
    ImageView icon;
    TextView title;
    ImageView badge;
    LocationProductsView products;

    LocationViewHolder(LocationSearchAdapter owner)
    {
        super();
        this.owner = owner;
    }
}
