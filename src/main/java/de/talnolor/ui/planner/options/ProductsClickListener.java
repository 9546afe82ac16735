/*
 * Opens the product selection screen, seeded with the product bits of the current request.
 */
package de.talnolor.ui.planner.options;

import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.ui.editors.ProductSelectionScreen;
import de.talnolor.util.StringCodec;

class ProductsClickListener implements View.OnClickListener {

    final ConnectionOptionsPanel panel;

    ProductsClickListener(ConnectionOptionsPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onClick(View v) {
        // The request's product string is decoded into a bit set. Zero falls back to the
        // configured connection products, and if those are also zero, to the unused product bits;
        // the screen opens with zero bits only when all three are zero.
        int products = StringCodec.parseReversedBinary(panel.request.getProducts());
        if (products == 0) {
            // use configuration defaults
            products = AppConfig.getInstance2().getConnectionProductBits();
        }
        if (products == 0) {
            // still none: fall back to the unused product bits
            products = AppConfig.getInstance2().getUnusedProductBits();
        }

        ProductSelectionScreen screen = new ProductSelectionScreen<>(panel.app, panel.listener, products, panel.request, panel);
        panel.app.getTalnolorApp().showScreen(screen, panel.listener, 7);
    }

}
