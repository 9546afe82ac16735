/*
 * A connection header that takes its names and date from a stop sequence passed to setData.
 * setData stores the sequence and then calls the inherited updateViews. The overrides give the
 * first and last stop names and the formatted sequence date, or null when no sequence is set, or
 * when the stop count or the date is missing. With exactly one stop, the departure and arrival
 * names are the same.
 */
package de.talnolor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import de.talnolor.data.DateTime;
import de.talnolor.data.RouteBase;
import de.talnolor.util.TextFormatter;

/**
 * Header view showing the first and last stop of a stop sequence.
 */
public class StopSequenceHeaderView extends ConnectionHeaderView {
    private RouteBase stopSequence;

    public StopSequenceHeaderView(Context context) {
        this(context, null);
    }

    public StopSequenceHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StopSequenceHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set data for the current header.
     *
     * @param stopSequence currently viewed and displayed stop sequence.
     */
    public void setData(RouteBase stopSequence) {
        this.stopSequence = stopSequence;
        updateViews();
    }

    @Override
    protected String getDepartureName() {
        // The check for at least one stop keeps getStop(0) from being called on an empty sequence.
        return stopSequence != null && stopSequence.getStopCount() >= 1
                ? stopSequence.getStop(0).getLocation().getName() : null;
    }

    @Override
    protected String getArrivalName() {
        return stopSequence != null && stopSequence.getStopCount() >= 1
                ? stopSequence.getStop(stopSequence.getStopCount() - 1).getLocation().getName() : null;
    }

    @Override
    protected String getDirectionText() {
        if (stopSequence == null) return null;
        DateTime dateTime = stopSequence.getDateTime();
        // TextFormatter formats only the date here, and a sequence without a date yields null.
        return dateTime == null ? null : TextFormatter.formatDate(getContext(), dateTime);
    }
}
