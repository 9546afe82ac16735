/*
 * Debounces autocomplete filtering: each edit that does not come from picking a completion
 * restarts a one-shot timer. DelayedFilterTask therefore filters only after filterDelay passes
 * with no further typing.
 */
package de.talnolor.android;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;

class DelayedTextWatcher implements TextWatcher {
    final DelayedAutoCompleteTextView view;

    DelayedTextWatcher(DelayedAutoCompleteTextView delayedAutoCompleteTextView) {
        view = delayedAutoCompleteTextView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text inserted by choosing a completion is skipped, so the choice itself does not start a
        // new filter.
        if (!view.isPerformingCompletion()) {
            // Timer via Text wecken
            if (view.filterTimer != null) {
                // Stoppen, Eingabe vor Timout
                view.filterTimer.cancel();
            }

            // With showOnResults off, a pending timer is still cancelled but no new one is
            // scheduled, so delayed filtering stops.
            if (view.showOnResults) {
                view.filterTimer = new Timer();
                view.filterTimer.schedule( new DelayedFilterTask( view ), view.filterDelay );
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
