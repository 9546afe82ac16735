package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.Spinner;

/**
 * Extension of the default spinner control which is preconfigured to display icon
 * selection dialogs. The icon ids which may be used are passed to the setIconIds
 * method.
 *
 *
 */
public class TakeMeThereIconPickerView extends Spinner {

    private BaseAdapter adapter;
    String[] iconIds = {};


    public TakeMeThereIconPickerView(Context context) {
        super(context);
        initAdapter();
    }


    public TakeMeThereIconPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAdapter();
    }


    public TakeMeThereIconPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAdapter();
    }


    private void initAdapter() {
        // The layout editor preview gets its own adapter.
        adapter = isInEditMode() ? new EditModeIconAdapter(this) : new IconPickerAdapter(this);
        setAdapter(adapter);
    }

    /**
     * Set the icon identifiers which should be render in the selection of
     * the icon picker.
     *
     * @param iconIds the icon identifiers to offer
     */
    public void setIconIds(String[] iconIds) {
        // The adapters were built with this view, so notify them to redraw with the new ids.
        this.iconIds = iconIds;
        adapter.notifyDataSetChanged();
    }

    public void setSelection(String iconId) {
        // Selects the first matching item. An unknown or null id leaves the selection unchanged.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).equals(iconId)) {
                setSelection(i);
                break;
            }
        }
    }
}
