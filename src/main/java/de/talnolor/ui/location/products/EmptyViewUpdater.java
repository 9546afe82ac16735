/*
 * Switches the empty view of a ProductsAdapter between its loading indicator and its plain empty
 * message, following the adapter's loading flag; ProductsAdapter posts it to the main thread.
 */
package de.talnolor.ui.location.products;

import android.view.View;

import de.talnolor.android.vvw.R;

class EmptyViewUpdater implements Runnable {
    final ProductsAdapter adapter;

    EmptyViewUpdater(ProductsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // The flag is read when the runnable runs, not when it was posted, so it shows whatever
        // state is current at that moment.
        if (this.adapter.loading) {
            this.adapter.emptyView.findViewById(R.id.list_empty_loading).setVisibility(View.VISIBLE);
            this.adapter.emptyView.findViewById(R.id.list_empty).setVisibility(View.GONE);
        } else {
            this.adapter.emptyView.findViewById(R.id.list_empty_loading).setVisibility(View.GONE);
            this.adapter.emptyView.findViewById(R.id.list_empty).setVisibility(View.VISIBLE);
        }
    }
}
