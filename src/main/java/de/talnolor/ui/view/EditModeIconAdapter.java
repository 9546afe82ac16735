package de.talnolor.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Adapter for the layout editor's preview of the icon picker: shows the icon ids as plain text,
 * without loading any icon resources.
 */
class EditModeIconAdapter extends BaseAdapter {

    final TakeMeThereIconPickerView pickerView;

    EditModeIconAdapter(TakeMeThereIconPickerView pickerView) {
        this.pickerView = pickerView;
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
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(pickerView.getContext());
        view.setText(pickerView.iconIds[position]);
        return view;
    }
}
