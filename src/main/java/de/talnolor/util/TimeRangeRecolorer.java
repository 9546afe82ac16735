package de.talnolor.util;

import android.support.annotation.NonNull;

import de.talnolor.data.ConnectionChecksum;
import de.talnolor.data.DateTime;
import de.talnolor.data.Section;
import de.talnolor.ui.view.PerlView;

/**
 * Utility class to recolor PerlViews for time range visualization.
 * <br/>
 * Terminology applied across this class:
 * <li><b>limit</b> defines the outer bounds of the time range</li>
 * <li><b>time</b> defines the marks inside the time range</li>
 *
 * <code>
 * startLimit ---- <b>startTime</b> ------ endTime ---- endLimit
 * <br/>
 * 0% -- <b>50%</b> -- 50% -- 100%
 * </code>
 */
public class TimeRangeRecolorer {
    private int startLimit = -1;
    private int initialStart = -1;
    private int startTime = -1;
    private int initialEnd = -1;
    private int endTime = -1;
    private int endLimit = -1;
    private PerlView view;

    /**
     * A null section leaves both marks at -1, so recoloring then spreads linearly over the limits.
     */
    public TimeRangeRecolorer(@NonNull PerlView view, int initialValue, Section section) {
        this.view = view;
        if (section != null) {
            initialStart = toSeconds(initialValue, ConnectionChecksum.getSectionTime(section, false));
            startTime = initialStart;
            initialEnd = toSeconds(initialValue, ConnectionChecksum.getSectionTime(section, true));
            endTime = initialEnd;
        }
    }

    /**
     * date is HHMM, e.g. day 1 with 930 gives 33 h, 2010 min, 120600 s.
     */
    private static int toSeconds(int day, int date) {
        int hours = date / 100 + day * 24;
        int minutes = date % 100 + hours * 60;
        return minutes * 60;
    }

    protected void setStartLimit(int startLimit) {
        this.startLimit = startLimit;
    }

    protected void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    protected void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    protected void setEndLimit(int endLimit) {
        this.endLimit = endLimit;
    }

    protected int getStartTime() {
        return this.startTime;
    }

    protected int getEndTime() {
        return this.endTime;
    }

    /**
     * Limits are cleared as well, so applyRecolor does nothing until both are set again.
     */
    public void reset() {
        startTime = initialStart;
        endTime = initialEnd;
        startLimit = -1;
        endLimit = -1;
    }

    public void applyRecolor(DateTime displayDate) {
        // -1 means unset; nothing is recolored until both limits are non-negative.
        if (startLimit >= 0 && endLimit >= 0) {
            int timeOfDay = toSeconds(displayDate.getDayOffset(), displayDate.getTimeOfDay());
            int percentage;
            // before "start" mark
            if (timeOfDay <= startLimit) {
                percentage = 0;
            }
            // after "end" mark
            else if (timeOfDay >= endLimit) {
                percentage = 100;
            }
            // between mark ranges
            else if (startTime < 0 || endTime < 0) { // if one of the marks are not set
                // e.g. limits 0 and 1000 with time 250 give 25.
                percentage = (timeOfDay - startLimit) * 100 / (endLimit - startLimit);
            }
            // if both marks are set
            // and time is between start limit and start mark
            else if (timeOfDay < startTime) {
                // Reached only for startLimit < timeOfDay < startTime, so the divisor is positive.
                percentage = (timeOfDay - startLimit) * 50 / (startTime - startLimit);
            }
            // and time is between both marks
            else if (timeOfDay <= endTime) {
                percentage = 50;
            }
            // and time is between end mark and end limit
            else {
                // Reached only for endTime < timeOfDay < endLimit, so the divisor is positive.
                percentage = (timeOfDay - endTime) * 50 / (endLimit - endTime) + 50;
            }
            view.setRecolorPercentage(percentage);
        }
    }
}
