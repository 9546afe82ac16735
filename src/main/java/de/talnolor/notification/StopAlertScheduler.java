package de.talnolor.notification;

import android.content.Context;

import de.talnolor.cache.ActiveConnectionCache;
import de.talnolor.data.Connection;
import de.talnolor.data.DateTime;
import de.talnolor.data.Journey;

/**
 * Only one alert is scheduled per run: the first one not skipped. Later alerts get scheduled when
 * reconstruction reschedules.
 */
public class StopAlertScheduler {

    /**
     * Event time of the last skipped alert, or 0 when none. This is shared static state, reset at
     * every scheduling run.
     */
    private static long pendingAlertTime = 0L;


    //################################################
    //################################################
    //################################################
    //## Global Interface

    /**
     * Schedule new StopAlert.
     *
     * If there are already alerts scheduled they are first cancelled.
     *
     * @param ctx the context of the owner
     */
    public static void scheduleAll(Context ctx) {
        scheduleWithSettings(ctx, new AlertSettings());
    }

    public static void scheduleWithSettings(Context ctx, AlertSettings settings) {
        // Full schedule: it starts at section 0 departure with nothing missed and skips alerts
        // lying in the past.
        scheduleInternal(ctx, settings, 0, true, false, true);
    }

    public static void cancelAll(Context ctx) {
        StopAlertStorage.cancelAll(ctx);
    }

    /**
     * Reschedule starting at the given section (identified by sectionIdx, isDeparture).
     *
     * Is used by reconstruction.
     */
    public static void scheduleSection(Context ctx, int sectionIdx, boolean isDeparture, boolean missedBefore) {
        // Unlike scheduleWithSettings, this does not skip alerts by past time. Only the index
        // rules apply.
        scheduleInternal(ctx, new AlertSettings(), sectionIdx, isDeparture, missedBefore, false);
    }


    //################################################
    //################################################
    //################################################
    //## Internal Interface

    /**
     * Schedule StopAlerts.
     *
     * Cancels all stored alerts and schedules the first alert of the active connection that is not
     * skipped. Alerts before the start are skipped, and so is the alert at the start itself if it
     * was missed. The time of a skipped alert limits the lead time of the next scheduled one.
     *
     * @param settings User settings for alerts
     * @param startIdx The Section where scheduling should start
     * @param startDeparture is the Section to be scheduled at departure or arrival?
     * @param missed Skip the alert at the start itself?
     * @param alertAfterMissed Skip alerts that lie in the past?
     */
    private static void scheduleInternal(Context ctx, AlertSettings settings, int startIdx, boolean startDeparture, boolean missed, boolean alertAfterMissed) {
        // Clears every stored alert first, so only what this run schedules remains.
        StopAlertStorage.cancelAll(ctx);

        pendingAlertTime = 0;

        Connection connection = ActiveConnectionCache.getInstance(ctx).getActiveConnection();
        if (connection != null) {
            for (int i = 0; i < connection.getSectionCount(); i++) {
                if (connection.getSection(i) instanceof Journey) {
                    if (i == 0 && settings.departureEnabled) {
                        if (scheduleSectionAlert(ctx, connection, i, true, settings.defaultMinutes, startIdx, startDeparture, missed, alertAfterMissed)) {
                            break;
                        }
                        // A skipped first-departure alert must not clamp the next alert's lead
                        // time.
                        pendingAlertTime = 0;
                    }
                    if (settings.arrivalEnabled && scheduleSectionAlert(ctx, connection, i, true, settings.earlyMinutes, startIdx, startDeparture, missed, alertAfterMissed)) {
                        break;
                    }
                    if (settings.transferEnabled && scheduleSectionAlert(ctx, connection, i, false, settings.lateMinutes, startIdx, startDeparture, missed, alertAfterMissed)) {
                        break;
                    }


                } else {
                    // A first section that is not a Journey can only get a departure alert, using
                    // earlyMinutes.
                    if (i == 0 && settings.firstSectionEnabled && scheduleSectionAlert(ctx, connection, i, true, settings.earlyMinutes, startIdx, startDeparture, missed, alertAfterMissed)) {
                        break;
                    }
                }
            }
        }
    }

    private static boolean scheduleSectionAlert(Context ctx, Connection connection, int sectionIdx, boolean departure, int minutes, int startIdx, boolean startDepartureOrArrival, boolean missed, boolean alertAfterMissed) {
        boolean success = false;
        final StopAlert alert = new StopAlert(connection, sectionIdx, departure, minutes);

        //skip if before or at start
        boolean skipBecauseOfIndex = sectionIdx < startIdx || (sectionIdx == startIdx && departure && !startDepartureOrArrival);
        // At the start index, the alert matching the start's departure flag is skipped only when
        // marked missed. A departure alert is also skipped when the start is an arrival.
        skipBecauseOfIndex |= sectionIdx == startIdx && !(departure ^ startDepartureOrArrival) && missed;

        //skip if in past
        boolean pastAlert = alertAfterMissed && alert.getTime() < (new DateTime()).getMillis();

        if (pastAlert || skipBecauseOfIndex) {
            // Remembered so the next scheduled alarm fires no earlier than this skipped event.
            pendingAlertTime = alert.getTime();
        } else {
            if (pendingAlertTime > 0L) {
                // Example: skipped event at 10:00, next event at 10:03 with 5 minutes lead. The
                // lead becomes 3, so the alarm fires at 10:00.
                alert.clampMinutesBefore(pendingAlertTime);
            }
            StopAlertStorage.schedule(ctx, alert);
            success = true;
        }

        return success;
    }
}
