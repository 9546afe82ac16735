/*
 * Keeps the planner's date/time button in step with a DateTimeProxy holding the date/time and a
 * DepartureState holding the departure/arrival flag. The setters change that state and call
 * refresh, which posts a DateTimeUpdater to the UI thread. The updater finds the button lazily
 * through findViews and redraws its text. Clicks on the button go through a DateTimeClickListener,
 * and its picker callback writes the result back into this controller's fields.
 */
package de.talnolor.datetime;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.datetime.results.DepartureState;
import de.talnolor.datetime.results.ResultsState;
import de.talnolor.datetime.search.DateTimeProxy;
import de.talnolor.datetime.search.SearchState;
import de.talnolor.framework.TalnolorFragment;

/**
 * Controller that is responsible for reacting to changes in the "current"
 * date/time setting.
 *
 */
public class DateTimeController implements SearchState, ResultsState {
    AppEnvironment app;
    boolean allowAlternatives;
    TalnolorFragment planner;
    View view;
    Context context;

    TextView dateTimeText;

    DateTimeProxy proxy;
    DepartureState departureState;

    /**
     * Constructs a new DateTimeController using the given DateTimeProxy
     * and DepartureState
     */
    public DateTimeController(AppEnvironment app, TalnolorFragment planner, DateTimeProxy proxy,
            DepartureState departureState) {
        // Checked first, so a null proxy fails before any field is set; app must also be non-null,
        // because its context is read next.
        if (proxy == null) {
            throw new IllegalArgumentException("no null proxy allowed");
        }
        this.app = app;
        this.context = this.app.getContext();
        this.planner = planner;
        this.proxy = proxy;
        this.departureState = departureState;
        // just initialize view
        this.refresh();
    }

    public void setAllowAlternatives(boolean allowAlternatives) {
        this.allowAlternatives = allowAlternatives;
    }

    @Override
    public DateTime getDateTime() {
        return proxy.getDateTime();
    }

    @Override
    public void setDateTime(DateTime dateTime) {
        // A null date/time is ignored and no refresh happens.
        if (dateTime != null) {
            proxy.setDateTime(dateTime);
            refresh();
        }
    }

    @Override
    public boolean isDeparture() {
        return departureState.isDeparture();
    }

    @Override
    public void setDeparture(boolean departure) {
        // Refreshes only when the flag really changes; setting the current value again does
        // nothing.
        if (departureState.isDeparture() != departure) {
            departureState.setDeparture(departure);
            refresh();
        }
    }

    @Override
    public void refresh() {
        // always call the view refresh on the UI thread
        app.getTalnolorApp().runOnUiThread(new DateTimeUpdater(this));
    }

    final void findViews() {
        // Before the fragment has a view this finds nothing, and the updater retries on the next
        // refresh because view stays null.
        view = planner.getView();
        if (view != null) {
            dateTimeText = (TextView) view.findViewById(R.id.button_datetime);
        }
        // If the view exists but lacks the button, view is now set, so the updater never calls
        // this again and dateTimeText stays null.
        if (dateTimeText != null) {
            dateTimeText.setOnClickListener(new DateTimeClickListener(this));
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        if (dateTimeText != null) {
            dateTimeText.setEnabled(enabled);
        }
    }
}
