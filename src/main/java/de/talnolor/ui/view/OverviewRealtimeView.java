/*
 * Turns a connection's realtime state into one status line: a cancelled, missed-change or
 * alternative text, or nothing, in which case the view is hidden.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.data.Connection;
import de.talnolor.data.TalnolorDataTypes;

/**
 * The realtime line of a connection in the overview: cancelled, missed change or alternative.
 * Hidden when none applies.
 */
public class OverviewRealtimeView extends TextView {

    public OverviewRealtimeView(Context context) {
        super(context);
    }

    public OverviewRealtimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverviewRealtimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setConnection(Connection connection) {
        // Zero stands for "no text"; a null connection keeps it and so hides the view.
        int textId = 0;
        if (connection != null) {
            // The checks run in priority order, so a cancelled connection that is also an
            // alternative shows only the cancelled text; the cancelled flag and a CANCEL problem
            // state both count.
            if (connection.isCancelled() || connection.getProblemState() == TalnolorDataTypes.ProblemState.CANCEL) {
                textId = R.string.haf_ov_rt_cancelled;
            } else if (connection.getProblemState() == TalnolorDataTypes.ProblemState.TOOLATE
                    || connection.getProblemState() == TalnolorDataTypes.ProblemState.TOOEARLY) {
                textId = R.string.haf_ov_rt_missed;
            } else if (connection.getAlternatives() == TalnolorDataTypes.Alternatives.IS_ALTERNATIVE) {
                textId = R.string.haf_cd_rt_alternative;
            }
        }
        if (textId != 0) {
            setText(textId);
            setVisibility(VISIBLE);
        } else {
            // The text is cleared as well as hidden, so no earlier status is left behind when the
            // same view gets another connection.
            setText(null);
            setVisibility(GONE);
        }
    }
}
