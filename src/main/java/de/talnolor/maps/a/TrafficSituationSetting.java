/*
 * Binds the traffic button to an OptionSelector whose names and values come from paired resource
 * arrays, with the chosen index read from and written to QuickSelectionManager's traffic setting.
 * The constructor fills the button summary with the name matching the current index through
 * TextFormatter.findTextForValue.
 */
package de.talnolor.maps.a;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.android.vvw.R;
import de.talnolor.util.TextFormatter;
import de.talnolor.ui.adapter.OptionSelector;
import de.talnolor.ui.view.ComplexButton;

class TrafficSituationSetting extends OptionSelector {
    final QuickSelectionAdapter owner;

    TrafficSituationSetting(QuickSelectionAdapter adapter, @NonNull Context context, @NonNull ComplexButton button) {
        super(context, button, R.array.haf_names_traffic_situation, R.array.haf_values_traffic_situation, R.string.haf_mobilitymap_traffic_situation);
        owner = adapter;

        button.setSummaryText(TextFormatter.findTextForValue(getSelectedIndex(), context.getResources().getStringArray(
                R.array.haf_names_traffic_situation), context.getResources().getIntArray(R.array.haf_values_traffic_situation)));
    }

    @Override
    protected int getSelectedIndex() {
        return owner.settings.getTraffic();
    }

    @Override
    protected int getDefaultIndex() {
        // Returns -1 as the default index.
        return -1;
    }

    @Override
    protected void setSelectedIndex(int index) {
        owner.settings.setTraffic(index);
    }
}
