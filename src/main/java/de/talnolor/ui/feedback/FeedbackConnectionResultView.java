package de.talnolor.ui.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import de.talnolor.data.Connection;

/**
 * Shows the passenger feedback given for a connection in the overview. Without a feedback form in
 * this app no results exist, so the view stays hidden.
 */
public class FeedbackConnectionResultView extends LinearLayout {

    public FeedbackConnectionResultView(Context context) {
        super(context);
    }

    public FeedbackConnectionResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConnection(Connection connection) {
        setVisibility(FeedbackButtonView.isAvailable() ? VISIBLE : GONE);
    }
}
