/*
 * Rewrites the time button's summary from the current settings, showing the deactivated text when
 * no time is stored.
 */
package de.talnolor.maps.a;

import de.talnolor.android.vvw.R;

class TimeSummaryUpdater implements Runnable {
    final TimeSettingsButton owner;

    TimeSummaryUpdater(TimeSettingsButton button) {
        owner = button;
    }

    @Override
    public void run() {
        if (owner.owner.settings.getTime() != null) {
            owner.button.setSummaryText(owner.owner.settings.getTime().getDisplayText());
        } else {
            owner.button.setSummaryText(R.string.haf_mobilitymap_time_deactivated);
        }
    }
}
