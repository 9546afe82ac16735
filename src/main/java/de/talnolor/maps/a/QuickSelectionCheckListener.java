/*
 * Forwards check box changes to QuickSelectionManager.applyItem, using the QuickSelectionItem
 * stored in the view's tag.
 */
package de.talnolor.maps.a;

import android.view.View;

import de.talnolor.android.vvw.R;
import de.talnolor.maps.pojo.QuickSelectionItem;
import de.talnolor.ui.view.ViewCheckedListener;

class QuickSelectionCheckListener implements ViewCheckedListener {
    final QuickSelectionAdapter owner;

    QuickSelectionCheckListener(QuickSelectionAdapter adapter) {
        owner = adapter;
    }

    @Override
    public void onItemChecked(View view, boolean checked) {
        Object data = view.getTag(R.id.tag_mobilitymap_settings_data);

        // Views without a QuickSelectionItem tag are ignored; instanceof alone already rejects
        // null.
        if ((data != null) && (data instanceof QuickSelectionItem)) {
            owner.settings.applyItem((QuickSelectionItem) data, checked);
        }
    }
}
