/*
 * Opens a NetworkMapDialog when the time button is clicked, seeded with the stored time or, if
 * none, a new DateTime. A TimeSelectionCallback writes the result back and calls
 * postSummaryUpdate.
 */
package de.talnolor.maps.a;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;

import de.talnolor.data.DateTime;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.maps.fragment2.NetworkMapDialog;
import de.talnolor.ui.view.ComplexButton;

class TimeSettingsButton implements View.OnClickListener {
    final QuickSelectionAdapter owner;
    ComplexButton button;
    TimeSettingsButton(QuickSelectionAdapter adapter, @NonNull ComplexButton data) {
        owner = adapter;
        button = data;

        data.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        TalnolorFragment request = owner.activity.getTalnolorApp().getCurrentFragment(false);
        owner.activity.getTalnolorApp().showFragment(new NetworkMapDialog(owner.activity, request, new TimeSelectionCallback(this, request), owner.settings.getTime() == null ? new DateTime() : owner.settings.getTime(), true));
    }

    /**
     * Posts the refresh to the main looper, so the button text changes on the UI thread whichever
     * thread calls back.
     */
    final void postSummaryUpdate() {
        new Handler(Looper.getMainLooper()).post(new TimeSummaryUpdater(this));
    }
}
