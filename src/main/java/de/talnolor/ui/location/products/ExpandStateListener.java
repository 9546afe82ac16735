/*
 * Reacts to a tap on an expandable product row by swapping the row's arrow icon; the base
 * ExpandViewClickListener is given the ExpandView to toggle and passes in its new state.
 */
package de.talnolor.ui.location.products;

import android.view.View;
import android.widget.ImageView;

import de.talnolor.android.vvw.R;
import de.talnolor.ui.view.ExpandView;
import de.talnolor.ui.view.ExpandViewClickListener;

class ExpandStateListener extends ExpandViewClickListener {
    final ProductsAdapter adapter;

    public ExpandStateListener(ProductsAdapter adapter, ExpandView expandView) {
        super(expandView);
        this.adapter = adapter;
    }

    @Override
    public void onExpandClicked(View cell, ExpandView expandView, boolean expanded) {
        ImageView expand = (ImageView) cell.findViewById(R.id.image_location_expand_line);
        if (expand != null) {
            // An expanded row shows the collapse icon and a collapsed row the expand icon; rows
            // without the arrow view are skipped.
            expand.setImageResource(expanded ? R.drawable.haf_ic_collapse : R.drawable.haf_ic_expand);
        }
    }
}
