package de.talnolor.util;

import android.content.Context;
import android.content.res.Resources;

import de.talnolor.res.Colors;
import de.talnolor.res.Integers;

/**
 * DelayColors
 * Collects the colors and texts concerned with delays.
 *
 */
public class DelayColors {

    /** returns the color for a delay from resources */
    public static int getDelayColor(Context context, int delay) {
        return getDelayColor(context, delay, false);
    }

    /** returns the color for a delay from resources */
    public static int getDelayColor(Context context, int delay, boolean shortvalues) {
        final Resources res = context.getResources();

        // Integer.MIN_VALUE means no delay is known.
        if (delay == Integer.MIN_VALUE) {
            return res.getColor(Colors.delay_neutral);
        }

        int thresholdOnTime = res.getInteger(shortvalues ? Integers.delay_on_time_threshold_short : Integers.delay_on_time_threshold);
        int thresholdDelayWarn = res.getInteger(shortvalues ? Integers.delay_warn_threshold_short : Integers.delay_warn_threshold);
        int thresholdDelayError = res.getInteger(shortvalues ? Integers.delay_error_threshold_short : Integers.delay_error_threshold);
        // With thresholds 0/5/10: 12 gives error, 7 warn, 0 on time; 3 and 5 fall through to
        // neutral.
        if (delay >= thresholdDelayError) {
            return res.getColor(Colors.delay_error);
        }
        if ((delay > thresholdDelayWarn) && (delay < thresholdDelayError)) {
            return res.getColor(Colors.delay_warn);
        }
        if (delay <= thresholdOnTime) {
            return res.getColor(Colors.delay_on_time);
        } else {
            return res.getColor(Colors.delay_neutral);
        }
    }

    /**
     * Delay in minutes of a real-time value against its scheduled value (both hhmm);
     * Integer.MIN_VALUE when either is missing (negative), which getDelayColor shows neutral.
     */
    public static int getDelay(int real, int sched) {
        if (real < 0 || sched < 0) {
            return Integer.MIN_VALUE;
        }
        return StringCodec.minutesDifference(real, sched);
    }

    /** returns a delay string */
    public static String formatDelay(int sched, int real, boolean showJoker) {
        int delay = StringCodec.minutesDifference(sched, real);
        // A negative time or an undefined difference gives an empty string.
        return (sched >= 0 && real >= 0 && delay != Integer.MIN_VALUE) ? formatDelayValue(delay, showJoker) : "";
    }

    /** returns a delay string */
    public static String formatDelayValue(int delay, boolean showJoker) {
        String prefix = (showJoker && delay != 0) ? "ca. " : "";
        // "+" is added for zero and positive values; negatives carry their own sign. 3 gives "+3",
        // -2 gives "-2", and with the joker 3 gives "ca. +3", while 0 never gets the prefix.
        return (delay >= 0 ? prefix + "+" + delay : prefix + delay);
    }
}
