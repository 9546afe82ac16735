package de.talnolor.ui.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Leg;

/**
 * Shows the passenger feedback given for a journey leg. Without a feedback form in this app no
 * results exist, so the view stays hidden.
 */
public class FeedbackResultView extends LinearLayout {

    public FeedbackResultView(Context context) {
        super(context);
    }

    public FeedbackResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(AppEnvironment environment, Leg leg) {
        setVisibility(FeedbackButtonView.isAvailable() ? VISIBLE : GONE);
    }
}
