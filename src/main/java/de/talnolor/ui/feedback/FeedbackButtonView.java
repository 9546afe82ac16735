package de.talnolor.ui.feedback;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Leg;

/**
 * Row in an expanded journey leg that would offer passenger feedback on the journey. The feedback
 * form is not part of this app, so the feature is never available and the row stays hidden.
 */
public class FeedbackButtonView extends LinearLayout {

    public FeedbackButtonView(Context context) {
        super(context);
    }

    public FeedbackButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Whether the feedback form can be opened; it is not part of this app.
     */
    public static boolean isAvailable() {
        return false;
    }

    public void bind(AppEnvironment environment, Leg leg) {
        setVisibility(isAvailable() ? VISIBLE : GONE);
    }
}
