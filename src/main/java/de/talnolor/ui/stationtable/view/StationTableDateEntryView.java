/*
 * A vertical, non-clickable row that inflates a date layout into itself and shows a single date
 * string; every constructor runs the same setup, so the view works whether built in code or from
 * XML.
 */
package de.talnolor.ui.stationtable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.vvw.R;

public class StationTableDateEntryView extends LinearLayout {

    TextView dateText;

    public StationTableDateEntryView(Context context) {
        super(context);
        init();
    }

    public StationTableDateEntryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StationTableDateEntryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.haf_view_stationtable_overview_date, this, true);
        dateText = (TextView) findViewById(R.id.text_date);
        setOrientation(VERTICAL);
        setClickable(false);
    }

    /**
     * Shows the string as given; dateText is set in init, which every constructor calls.
     */
    public void setDate(String date) {
        dateText.setText(date);
    }
}
