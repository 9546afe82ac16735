/*
 * Applies a product preset. The clicked row's value from the preset array, ORed with the unused
 * product bits, becomes the screen's mask, which is written to the request and to the adapter.
 */
package de.talnolor.ui.editors;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.vvw.R;
import de.talnolor.ui.view.ItemClickListener;
import de.talnolor.util.ProductSelection;
import de.talnolor.util.StringCodec;
import de.talnolor.app.AppConfig;

class PresetClickListener implements ItemClickListener {
    final ProductSelectionScreen screen;

    PresetClickListener(ProductSelectionScreen productSelectionScreen) {
        this.screen = productSelectionScreen;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        ProductSelection presets = new ProductSelection(this.screen.talnolorContext.getContext(), R.array.haf_prodgroups_presets);
        // Example: preset value 0b0101 with unused bits 0b1000 gives 0b1101, so the unused bits
        // stay set whichever preset is chosen.
        this.screen.productMask = presets.getValue(position) | AppConfig.getInstance2().getUnusedProductBits();
        this.screen.selectedItem.setProductBits(StringCodec.toReversedBinary(this.screen.productMask));
        this.screen.productAdapter.setSelectedMask(this.screen.productMask);
    }
}
