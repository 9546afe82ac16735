/*
 * Selector for the maximum number of changes, built from parallel name and value arrays with a
 * title string; it is active only when the configuration uses max changes.
 */
package de.talnolor.ui.planner.options;

import android.support.annotation.NonNull;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.ui.adapter.OptionSelector;
import de.talnolor.ui.view.ComplexButton;

class MaxChangesOption extends OptionSelector {
    MaxChangesOption(ConnectionOptionsPanel selector, @NonNull ComplexButton button) {
        super(selector.context, button, R.array.haf_names_change_count, R.array.haf_values_change_count, R.string.haf_option_max_changes);

        this.panel = selector;
    }

    final ConnectionOptionsPanel panel;

    @Override
    public boolean isActive() {
        return AppConfig.getInstance2().isMaxChangesUsed();
    }

    @Override
    protected int getSelectedIndex() {
        // The change count is used directly as the index into those arrays, so a request allowing
        // 2 changes selects the third entry; the default index comes from the panel's default
        // request.
        return panel.request.getMaxChanges();
    }

    @Override
    protected int getDefaultIndex() {
        return panel.defaultRequest.getMaxChanges();
    }

    @Override
    protected void setSelectedIndex(int index) {
        panel.request.setMaxChanges(index);
    }
}
