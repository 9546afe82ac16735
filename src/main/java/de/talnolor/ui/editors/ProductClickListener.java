package de.talnolor.ui.editors;

import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.vvw.R;
import de.talnolor.ui.view.ItemClickListener;
import de.talnolor.util.ProductSelection;
import de.talnolor.util.StringCodec;

/**
 * Toggles one product group in the selection screen's mask and writes the new mask to the request
 * and to the check box adapter.
 */
class ProductClickListener implements ItemClickListener {
    final ProductSelectionScreen screen;

    ProductClickListener(ProductSelectionScreen productSelectionScreen) {
        this.screen = productSelectionScreen;
    }

    @Override
    public void onItemClick(ViewGroup parent, View view, int position) {
        boolean selected;
        int value = new ProductSelection(this.screen.talnolorContext.getContext(), R.array.haf_prodgroups_default).getValue(position);
        // A group counts as selected only when all its bits are set. With mask 0b0110, group value
        // 0b0011 is unselected, so a click sets the mask to 0b0111, and a second click clears it
        // to 0b0100.
        if ((this.screen.productMask & value) == value) {
            selected = true;
        } else {
            selected = false;
        }
        // Toggle the bits of the clicked product group
        if (selected) {
            this.screen.productMask = (~value) & this.screen.productMask;
        } else {
            this.screen.productMask = value | this.screen.productMask;
        }
        this.screen.selectedItem.setProductBits(StringCodec.toReversedBinary(this.screen.productMask));
        this.screen.productAdapter.setSelectedMask(this.screen.productMask);
    }
}
