package de.talnolor.ui.view;

import android.widget.CompoundButton;

/**
 * OnCheckedChangeListener für die CheckBox. Leitet Änderungen an den ViewCheckedListener weiter.
 *
 */
class ProductCheckBoxChangeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Referenzobjekt auf das View
     */
    final ProductCheckBox checkBox;

    ProductCheckBoxChangeListener(ProductCheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton checkbox, boolean on) {
        // The listener is optional. It receives isProductChecked() from the view, not the button's
        // raw on flag.
        if (checkBox.checkedListener != null) {
            checkBox.checkedListener.onItemChecked(checkBox, checkBox.isProductChecked());
        }
    }

}
