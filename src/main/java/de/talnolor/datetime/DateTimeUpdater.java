/*
 * Redraws the controller's date/time button on the UI thread, showing a short departure or arrival
 * label with the formatted date and time, and setting a spoken content description.
 */
package de.talnolor.datetime;

import android.text.Html;
import android.text.Spanned;

import de.talnolor.android.vvw.R;
import de.talnolor.util.TextFormatter;

class DateTimeUpdater implements Runnable {

    final DateTimeController owner;

    DateTimeUpdater(DateTimeController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Looks the views up lazily, since the fragment view may not exist yet when the controller
        // is built.
        if (owner.view == null) {
            owner.findViews();
        }
        if (owner.dateTimeText != null) {
            String arrDep = owner.departureState.isDeparture() ? owner.context
                    .getString(R.string.haf_departure_short) : owner.context.getString(R.string.haf_arrival_short);
            String date = TextFormatter.formatDate(owner.app.getContext(), owner.proxy.getDateTime());
            String time = TextFormatter.formatTime(owner.app.getContext(), owner.proxy.getDateTime());

            // The format resource is filled with label, date and time, then parsed as HTML, so the
            // resource may carry markup.
            Spanned text = Html.fromHtml(owner.context.getString(R.string.haf_datetime_arrdep_format, arrDep, date,
                    time));
            owner.dateTimeText.setText(text);

            // The description uses a longer label and the date formatted with different flags,
            // while reusing the same time string.
            owner.dateTimeText.setContentDescription(owner.context.getText(owner.departureState.isDeparture() ? R.string.haf_descr_dep
                    : R.string.haf_descr_arr)
                    + " "
                    + owner.app.getContext().getString(R.string.haf_descr_date_prefix)
                    + " "
                    + TextFormatter.formatDate(owner.app.getContext(), owner.proxy.getDateTime(), false, true)
                    + " "
                    + owner.app.getContext().getString(R.string.haf_descr_time_prefix)
                    + " "
                    + time);
        }
    }

}
