package de.talnolor.ui.editors;

import android.view.View;

/**
 * Handles clicks to display the next page. Does nothing if already at the last page.
 */
class NextPageClickListener implements View.OnClickListener {

    /**
     * the listener's target
     */
    final DateTimePickerDialog target;

    /**
     * Creates a click listener for the given target.
     *
     * @param target the listener's target
     */
    NextPageClickListener(DateTimePickerDialog target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        int pos = target.datePager.getCurrentItem();
        // Stops at the last page, index 1460. Changing the item triggers onPageSelected, which
        // sets the date and the button states.
        if (pos < target.datePagerAdapter.getCount() - 1) {
            target.datePager.setCurrentItem(pos + 1, true);
        }
    }
}
