/*
 * Forwards a click on one line status row, with its HimMessage, to the OnProductClickListener set
 * on the owning LineStatusProvider.
 */
package de.talnolor.ui.location.products;

import android.view.View;

import de.talnolor.data.impl.HimMessage;

class LineClickListener implements View.OnClickListener {
    final LineStatusProvider owner;
    private HimMessage product;

    LineClickListener(LineStatusProvider owner, HimMessage product) {
        this.owner = owner;
        this.product = product;
    }

    @Override
    public void onClick(View view) {
        // The listener is read at click time, so one set after the rows exist still applies; with
        // none set the click is ignored.
        if (this.owner.listener != null) {
            this.owner.listener.onProductClick(view, product);
        }
    }
}
