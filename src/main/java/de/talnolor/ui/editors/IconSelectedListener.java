package de.talnolor.ui.editors;

import android.view.View;
import android.widget.AdapterView;

import java.util.Arrays;

import de.talnolor.util.ProductIconProvider;

/**
 * Writes the chosen icon name into the item and sets its position to the name's index.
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
            editScreen.item
                    .setPosition(Arrays.asList(new ProductIconProvider(editScreen.getAppContext())
                            .getNames()).indexOf(name));
            editScreen.attachToDialog();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapter) {
        // Clears the name without marking the item as edited.
        editScreen.item.setName(null);
    }
}
