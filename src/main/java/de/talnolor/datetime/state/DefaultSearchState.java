/*
 * Binds a request's date and time to a form's date and time buttons. Setters change the request
 * through DateTimeProxy and then call refresh, which posts run to the UI thread to redraw the
 * button texts. The constructor fills a missing time and draws once, and setEnabled switches both
 * buttons together.
 */
package de.talnolor.datetime.state;

import android.view.View;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.datetime.search.DateTimeProxy;
import de.talnolor.datetime.search.SearchState;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.util.TextFormatter;

/**
 * The date and time of a request shown in the separate date and time buttons (button_date,
 * button_time) of a form. A request without a time stands for now.
 */
public class DefaultSearchState implements SearchState, Runnable {

    private final AppEnvironment app;
    private final TalnolorFragment form;
    private final DateTimeProxy request;

    public DefaultSearchState(AppEnvironment app, TalnolorFragment form, DateTimeProxy request) {
        this.app = app;
        this.form = form;
        this.request = request;
        // A request without a time gets a new DateTime here, so getDateTime returns a time after
        // construction unless the request is changed elsewhere.
        if (request.getDateTime() == null) {
            request.setDateTime(new DateTime());
        }
        refresh();
    }

    @Override
    public DateTime getDateTime() {
        return request.getDateTime();
    }

    @Override
    public void setDateTime(DateTime dateTime) {
        // A null time is ignored, and the old time stays shown.
        if (dateTime != null) {
            request.setDateTime(dateTime);
            refresh();
        }
    }

    @Override
    public void refresh() {
        // Posting to the UI thread lets callers refresh from any thread, while the views are
        // touched only there.
        app.getTalnolorApp().runOnUiThread(this);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Before the form has a view nothing changes, and a later call must repeat the setting.
        View view = form.getView();
        if (view != null) {
            view.findViewById(R.id.button_date).setEnabled(enabled);
            view.findViewById(R.id.button_time).setEnabled(enabled);
        }
    }

    /**
     * Shows date and time in the form's buttons, once the form has its view.
     */
    @Override
    public void run() {
        View view = form.getView();
        if (view != null) {
            TextView date = (TextView) view.findViewById(R.id.button_date);
            TextView time = (TextView) view.findViewById(R.id.button_time);
            // A layout lacking one of the buttons simply skips that text.
            if (date != null) {
                date.setText(TextFormatter.formatDate(app.getContext(), getDateTime()));
            }
            if (time != null) {
                time.setText(TextFormatter.formatTimeOfDay(app.getContext(), getDateTime()));
            }
        }
    }
}
