package de.talnolor.ui.editors;

import android.view.View;
import android.widget.AdapterView;

import de.talnolor.util.ProductIconProvider;

/**
 * Writes the chosen icon name into the item; a default product's icon moves the item to that
 * product's slot, another keeps its slot (a new item gets the next one on saving).
 */
class IconSelectedListener implements AdapterView.OnItemSelectedListener  {
    private final TakeMeThereEditScreen editScreen;

    IconSelectedListener(TakeMeThereEditScreen screen) {
        this.editScreen = screen;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapter, View view, int position,
                               long id) {
        String name = (String) editScreen.iconPicker.getSelectedItem();
        // Selecting the current name again does not mark the item as edited. This includes the
        // setSelection call in fillFields.
        if (!name.equals(editScreen.item.getName())) {
            editScreen.item.setName(name);
            ProductIconProvider provider = new ProductIconProvider(editScreen.getAppContext());
            for (int i = 0; i < provider.getProductCount(); i++)
                if (name.equals(provider.getProductAt(i).getName()))
                    editScreen.item.setPosition(i);
            editScreen.attachToDialog();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapter) {
        // Clears the name without marking the item as edited.
        editScreen.item.setName(null);
    }
}
