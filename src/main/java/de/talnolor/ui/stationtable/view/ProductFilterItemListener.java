/*
 * Handles taps on product entries in the first step of the line filter. The tapped product becomes
 * the only selected entry or, when tapped again, is cleared. The product bit is then written to
 * the selection model. When that product has more than one line, its lines are sorted and shown as
 * a second-step list. The departures are refiltered after every tap.
 */
package de.talnolor.ui.stationtable.view;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.ui.stationtable.LineKey;
import de.talnolor.ui.view.ItemClickListener;
import de.talnolor.util.sort.NaturalOrderComparator;

import java.util.Collections;
import java.util.List;

/**
 * Item click/touch handler for the filter items
 */
class ProductFilterItemListener implements ItemClickListener {
    /**
     * selectedProduct is an adapter index on this view, and Integer.MIN_VALUE stands for none;
     * productAdapter, subitemAdapter and selectionModel are read from it too.
     */
    final StationTableProductFilterView filterView;

    ProductFilterItemListener(StationTableProductFilterView filterView) {
        this.filterView = filterView;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        // Tapping the already selected item toggles it off. Integer.MIN_VALUE then
        // marks "no selection".
        if (this.filterView.selectedProduct == position) {
            this.filterView.productAdapter.getItem(position).toggle();
            this.filterView.selectedProduct = Integer.MIN_VALUE;
        } else {
            // Before the new entry is switched on, the previously selected one is switched off.
            // The count check skips an old index that is no longer inside the adapter. For
            // example, with entry 2 selected, tapping 5 toggles 2 off and 5 on, leaving
            // selectedProduct at 5.
            if ((this.filterView.selectedProduct != Integer.MIN_VALUE) &&
                    (this.filterView.productAdapter.getCount() > this.filterView.selectedProduct)) {
                this.filterView.productAdapter.getItem(this.filterView.selectedProduct).toggle();
            }
            this.filterView.productAdapter.getItem(position).toggle();
            this.filterView.selectedProduct = position;
        }
        // The product bit is compared with the model's current product, so tapping the same
        // product a second time clears the filter and hides the line list.
        int productType = this.filterView.productAdapter.getItem(position).getProductBit();
        if (this.filterView.selectionModel.getProduct() == productType) {
            this.filterView.selectionModel.setProduct(Integer.MIN_VALUE);

            this.filterView.setSubitemsVisibility(View.GONE);
        } else {
            this.filterView.selectionModel.setProduct(productType);

            List<LineKey> items = this.filterView.selectionModel.getEntriesByProduct().get(this.filterView.selectionModel.getProduct());

            // A product with one line or none hides the second step, since there is nothing to
            // choose between; for two or more, the lines are sorted in natural order before they
            // go to the subitem adapter.
            if (items.size() > 1) {
                Collections.sort(items, new NaturalOrderComparator());
                this.filterView.subitemAdapter.setSubProducts(items, this.filterView.environment);
                this.filterView.subitemAdapter.refresh();

                this.filterView.setSubitemsVisibility(View.VISIBLE);
            } else {
                this.filterView.setSubitemsVisibility(View.GONE);
            }
        }
        // This runs on both branches, so the list matches the new product choice.
        this.filterView.selectionModel.filterDepartures();
    }
}
