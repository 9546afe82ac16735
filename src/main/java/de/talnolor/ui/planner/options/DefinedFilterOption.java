package de.talnolor.ui.planner.options;

import android.support.annotation.NonNull;
import android.widget.CheckBox;

/**
 * Check box for one defined journey filter (INTERFACE:TYPE:MODE:VALUE, see
 * haf_values_defined_filters): checked while the request holds the filter.
 */
class DefinedFilterOption extends CheckBoxOption {
    final String filter;

    DefinedFilterOption(ConnectionOptionsPanel selector, @NonNull CheckBox checkBox, String filter) {
        super(selector, checkBox);
        this.filter = filter;
    }

    @Override
    public boolean isActive() {
        return true;
    }

    @Override
    protected boolean getValue() {
        return owner.request.getDefinedFilters().contains(filter);
    }

    @Override
    protected void setValue(boolean checked) {
        owner.request.setDefinedFilter(filter, checked);
    }
}
