package de.talnolor.ui.editors;

import android.view.View;

/**
 * Handles clicks to display the previous page. Does nothing if already at the first page.
 */
class PreviousPageClickListener implements View.OnClickListener {

    /**
     * the listener's target
     */
    final DateTimePickerDialog target;

    /**
     * Creates the listener, connected to the given target
     *
     * @param target the target
     */
    PreviousPageClickListener(DateTimePickerDialog target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        int pos = target.datePager.getCurrentItem();
        // Stops at page 0. Changing the item triggers onPageSelected, which sets the date and the
        // button states.
        if (pos > 0) {
            target.datePager.setCurrentItem(pos - 1, true);
        }
    }
}
