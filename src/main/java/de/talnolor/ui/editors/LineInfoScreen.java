/*
 * Shows the status of one line: a head view with the line's product, buttons for alarm, favorite
 * and journey, and three counters for on-time, delayed and cancelled runs. onCreateView inflates
 * the layout, wires whichever of these widgets the layout contains, then fills the counters. Each
 * counter is a label in its status color followed by a count and "x", taken from the message's
 * data or shown as "?" when there is no data.
 */
package de.talnolor.ui.editors;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.impl.HimMessage;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.location.view.LineStatusLineView;

public class LineInfoScreen extends TalnolorFragment {
    private TextView cancelledView;
    private TextView delayedView;
    private TextView onTimeView;
    private HimMessage lineInfo;

    public LineInfoScreen(AppEnvironment app, TalnolorFragment parent, HimMessage lineInfo) {
        super(app);

        // lineInfo must be non-null here, since the title reads its name.
        setCommandListener(new LineInfoActions(this, app, this,
                parent));
        setTitle(getAppContext().getString(R.string.haf_lineinfo_title_prefix) + " "
                + lineInfo.getName());

        this.lineInfo = lineInfo;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup layout = (ViewGroup) inflater.inflate(
                R.layout.haf_screen_line_info, container, false);

        LineStatusLineView lv = (LineStatusLineView) layout
                .findViewById(R.id.line_status_head);
        // Each widget is wired only when the layout contains it; missing ones are skipped.
        if (lv != null) {
            lv.setProduct(talnolorContext, lineInfo);
            lv.setNextIconVisibility(View.GONE);
        }

        // prepare line functionality
        Button lineAlarm = (Button) layout
                .findViewById(R.id.button_line_alarm);
        if (lineAlarm != null) {
            lineAlarm
                    .setOnClickListener(new LineAlarmClickListener(this));
        }

        Button lineFavorite = (Button) layout
                .findViewById(R.id.button_line_favorite);
        if (lineFavorite != null) {
            lineFavorite
                    .setOnClickListener(new LineFavoriteClickListener(this));
        }

        Button lineShowJourney = (Button) layout
                .findViewById(R.id.button_line_journey);
        if (lineShowJourney != null) {
            lineShowJourney
                    .setOnClickListener(new LineJourneyClickListener(this));
        }

        onTimeView = (TextView) layout.findViewById(R.id.text_line_on_time);
        delayedView = (TextView) layout.findViewById(R.id.text_line_delayed);
        cancelledView = (TextView) layout.findViewById(R.id.text_line_cancelled);

        // Runs after the three text views are looked up, because it writes into them.
        attachToDialog();

        return layout;
    }

    private void attachToDialog() {
        // set the status texts as spannables so their colored parts are kept
        if (onTimeView != null) {
            onTimeView.setText(setupToolbar(), TextView.BufferType.SPANNABLE);
        }

        if (delayedView != null) {
            delayedView.setText(buildDelayedText(), TextView.BufferType.SPANNABLE);
        }

        if (cancelledView != null) {
            cancelledView.setText(buildCancelledText(), TextView.BufferType.SPANNABLE);
        }
    }

    private SpannableString setupToolbar() {
        // getResources needs the fragment to be attached, which holds when this is called from
        // onCreateView.
        Resources res = getResources();

        String onTimeFormat = res.getString(R.string.haf_lineinfo_status_on_time);
        int onTimeColor = res.getColor(R.color.haf_connection_ontime);

        String count = "";
        // Each counter checks the data object separately and falls back to "?" on its own.
        if (lineInfo.getData() != null) {
            count = "" + lineInfo.getData().getOnTime();
        } else {
            count = "?";
        }

        // With the label "On time" and 12 on-time runs the text reads "On time 12x", and only the
        // first 7 characters, the label, get the color.
        SpannableString onTimeText = new SpannableString(onTimeFormat + " " + count + "x");
        onTimeText.setSpan(new ForegroundColorSpan(onTimeColor), 0, onTimeFormat.length(), 0);

        return onTimeText;
    }

    private SpannableString buildDelayedText() {
        Resources res = getResources();

        String delayedFormat = res.getString(R.string.haf_lineinfo_status_delayed);
        int delayedColor = res.getColor(R.color.haf_connection_later);

        String count = "";
        if (lineInfo.getData() != null) {
            // Delayed runs are derived as total minus on time minus cancelled: 20 total, 12 on
            // time and 3 cancelled give 5.
            count = ""
                    + (lineInfo.getData().getTotal() - lineInfo.getData().getOnTime() - lineInfo
                    .getData().getCancelled());
        } else {
            // Without data the count reads "?", giving for example "Delayed ?x".
            count = "?";
        }

        SpannableString delayText = new SpannableString(delayedFormat + " " + count + "x");
        delayText.setSpan(new ForegroundColorSpan(delayedColor), 0, delayedFormat.length(), 0);

        return delayText;
    }

    private SpannableString buildCancelledText() {
        Resources res = getResources();

        String cancelledFormat = res.getString(R.string.haf_lineinfo_status_cancelled);
        int cancelledColor = res.getColor(R.color.haf_connection_toolate);

        String count = "";
        if (lineInfo.getData() != null) {
            count = "" + lineInfo.getData().getCancelled();
        } else {
            count = "?";
        }

        SpannableString cancelText = new SpannableString(cancelledFormat + " " + count + "x");
        // Only the label part is colored; the count and "x" keep the view's text color.
        cancelText.setSpan(new ForegroundColorSpan(cancelledColor), 0, cancelledFormat.length(), 0);

        return cancelText;
    }
}
