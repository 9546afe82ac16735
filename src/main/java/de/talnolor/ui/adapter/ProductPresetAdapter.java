/*
 * Inflates one button per name from the preset product groups array and labels it with that name.
 * The buttons are built once in the constructor and returned by position; there is no empty view,
 * and no click handling is attached here.
 */
package de.talnolor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import de.talnolor.android.vvw.R;
import de.talnolor.util.ProductSelection;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the buttons of the product presets.
 */
public class ProductPresetAdapter extends ListAdapterBase {

    private List<Button> buttons;

    private Context context;

    public ProductPresetAdapter(Context context) {
        super();
        buttons = new ArrayList<>();

        this.context = context;
        clearButtons();
    }

    /**
     * Clears before creating, so a second call replaces every button with a new instance instead
     * of adding more.
     */
    private void clearButtons() {
        buttons.clear();
        createButtons();
    }

    private void createButtons() {
        LayoutInflater inflater = LayoutInflater.from(context);

        ProductSelection selection = new ProductSelection(context, R.array.haf_prodgroups_presets);
        String[] names = selection.getStringNames();

        for (String name : names) {
            // Inflated with a null parent, so the layout's root layout attributes are not applied
            // here.
            Button newButton = (Button) inflater.inflate(
                    R.layout.haf_button_product_preset, null);
            newButton.setText(name);

            buttons.add(newButton);
        }
    }

    @Override
    public int getCount() {
        return buttons.size();
    }

    @Override
    public View getEmptyView(ViewGroup parent) {
        return null;
    }

    @Override
    public View getView(int position, ViewGroup parent) {
        return buttons.get(position);
    }
}
