/*
 * Keeps the bit mask of selected product groups in step with the checkboxes in the overview
 * options. Each checkbox carries one group flag.
 */
package de.talnolor.ui.stationtable.view;

import android.widget.CompoundButton;

class ProductFlagListener implements CompoundButton.OnCheckedChangeListener {
    final StationTableOverviewOptions options;
    private int flag;

    public ProductFlagListener(StationTableOverviewOptions options, int flag) {
        this.options = options;
        this.flag = flag;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkbox, boolean checked) {
        // The flag is mapped to its product bit mask through productGroups, and the mask can cover
        // several bits.
        int mask = this.options.productGroups.getValue(this.flag);
        if (checked) {
            this.options.productFilter = (this.options.productFilter | mask);
        } else {
            // XOR with 0xFFFFFFFF is the bitwise complement, so only the mask bits are cleared;
            // for example filter 0b0111 with mask 0b0010 becomes 0b0101.
            this.options.productFilter &= (mask ^ 0xFFFFFFFF);
        }
        // The boxes are updated before the callback receives the new filter value.
        this.options.updateBoxes();
        this.options.callback.onProductFilterChanged(this.options.productFilter);
    }
}
