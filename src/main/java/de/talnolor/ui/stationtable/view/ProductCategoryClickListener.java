/*
 * Handles a tap on a line entry in the second step of the line filter by toggling that entry,
 * adding or removing its line key in the selection model's selected entries, and refiltering the
 * departures.
 */
package de.talnolor.ui.stationtable.view;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.ui.stationtable.LineKey;
import de.talnolor.ui.view.ItemClickListener;

/**
 * Click/touch handler for step two of the line filter.
 */
class ProductCategoryClickListener implements ItemClickListener {
    final StationTableProductFilterView filterView;

    ProductCategoryClickListener(StationTableProductFilterView filterView) {
        this.filterView = filterView;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        // The item's own toggle state and its membership in the selected set are flipped together,
        // so they stay in step as long as both start in step.
        this.filterView.subitemAdapter.getItem(position).toggle();

        LineKey key = this.filterView.subitemAdapter.getItem(position).getSubProduct();
        // The check-then-add-or-remove makes each tap symmetric: a key that is present is removed,
        // and an absent one is added, so two taps restore the original set.
        if (this.filterView.selectionModel.getSelectedEntries().contains(key)) {
            this.filterView.selectionModel.getSelectedEntries().remove(key);
        } else {
            this.filterView.selectionModel.getSelectedEntries().add(key);
        }
        // The departures are refiltered only after the selected set has its final content.
        this.filterView.selectionModel.filterDepartures();
    }
}
