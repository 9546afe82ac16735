/*
 * Supplies one row per entry of the picker view's iconIds array, each row a TextView showing the
 * icon and label that ProductIconProvider returns for that id. The array is read directly from the
 * picker view on every call, so the count and the items follow whatever array the view holds at
 * that moment. Item ids are simply the positions.
 */
package de.talnolor.ui.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.util.ProductIconProvider;

/**
 * Adapter für die TakeMeThere-Icons.
 *
 */
class IconPickerAdapter extends BaseAdapter {

    /**
     * TakeMeThereIconPickerView, für das dieser Adapter angepasst sein soll
     */
    final TakeMeThereIconPickerView pickerView;
    private final ProductIconProvider iconHelper;

    /**
     * Initialisiert diesen Adapter.
     *
     * @param aPickerView TakeMeThereIconPickerView, für das dieser Adapter angepasst sein soll
     */
    IconPickerAdapter(TakeMeThereIconPickerView aPickerView) {
        pickerView = aPickerView;
        // The provider is built once from the picker's context and reused for every row.
        iconHelper = new ProductIconProvider(aPickerView.getContext());
    }

    @Override
    public int getCount() {
        return pickerView.iconIds.length;
    }

    @Override
    public Object getItem(int position) {
        return pickerView.iconIds[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is returned unchanged only if it is an ImageView whose tag equals the
        // boxed position; in every other case a fresh row is inflated.
        if (convertView instanceof ImageView && convertView.getTag().equals(position)) {
            return convertView;
        } else {
            TextView view = (TextView) LayoutInflater.from(pickerView.getContext()).inflate(R.layout.haf_takemethere_iconpicker_item, parent, false);

            String id = pickerView.iconIds[position];
            view.setCompoundDrawablesWithIntrinsicBounds(iconHelper.getIconForName(id), null, null, null);
            view.setText(iconHelper.getLabelForName(id));
            // Stores the position as the tag that the reuse check above compares against.
            view.setTag(position);
            return view;
        }
    }

}
