/*
 * Creates one checkbox per group of the default product groups array, each labelled and given an
 * icon from that group and tagged with the group's bit value, and checks them from a bit mask.
 * setSelectedMask stores the mask and applies it to the boxes; resetCheckBoxes rebuilds the boxes
 * and reapplies a stored mask above 0. Checkbox i always matches index i of the product selection.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import de.talnolor.android.vvw.R;
import de.talnolor.ui.view.ProductCheckBox;
import de.talnolor.util.ProductIcons;
import de.talnolor.util.ProductSelection;
import de.talnolor.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the checkboxes for selecting products.
 */
public class ProductCheckBoxAdapter extends ListAdapterBase {

    private List<ProductCheckBox> checkBoxes;

    private Context context;
    /**
     * Bit mask of selected products; 0 until setSelectedMask sets it.
     */
    private int selectedMask = 0;

    public ProductCheckBoxAdapter(Context context) {
        super();
        checkBoxes = new ArrayList<>();

        this.context = context;

        resetCheckBoxes();
    }

    private void resetCheckBoxes() {
        checkBoxes.clear();
        createCheckBoxes();

        // A mask of 0 is not applied, so new boxes keep their default check state.
        if (selectedMask > 0) {
            setSelectedMask(selectedMask);
        }
    }

    public void setSelectedMask(int selectedMask) {
        this.selectedMask = selectedMask;

        // only select products if we have checkboxes
        if (!checkBoxes.isEmpty()) {
            // Uses the same array as createCheckBoxes so that indexes line up with the boxes.
            ProductSelection selection = new ProductSelection(context, R.array.haf_prodgroups_default);

            for (int i = 0; i < checkBoxes.size(); i++) {
                int value = selection.getValue(i);

                // A group is checked only if all its bits are in the mask: value 6 with mask 4
                // gives 6 & 4 = 4, not 6, so unchecked; mask 7 gives 6, so checked. A value of 0
                // is always checked.
                boolean isChecked = (value & selectedMask) == value;
                checkBoxes.get(i).setChecked(isChecked);
            }
        }
    }

    private void createCheckBoxes() {
        ProductSelection productSelection =
                new ProductSelection(context, R.array.haf_prodgroups_default);
        String[] prodNames = productSelection.getStringNames();

        for (int i = 0; i < prodNames.length; i++) {
            ProductCheckBox checkBox = new ProductCheckBox(context);

            checkBox.setText(prodNames[i]);
            // The tag holds the group's bit value as an Integer.
            checkBox.setTag(productSelection.getValue(i));

            ViewUtils.setSelectableBackground(checkBox);

            ProductIcons productIcons = new ProductIcons(context, productSelection.getName(i));
            checkBox.setProductIcon(productIcons.getIcon());

            checkBoxes.add(checkBox);
        }
    }

    @Override
    public int getCount() {
        return checkBoxes.size();
    }

    @Override
    public View getEmptyView(ViewGroup parent) {
        return null;
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        return checkBoxes.get(position);
    }
}
