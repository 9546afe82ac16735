/*
 * Describes one alarm for a departure or arrival at one section of a connection: the event time,
 * stop and train names, and how many minutes ahead to fire. An alert is built from a connection or
 * parsed from the string that serialize produces. That string is also its identity in
 * StopAlertStorage, so alerts with equal fields are the same alert. buildText renders the
 * notification text, and getAlarmTime gives the moment to fire.
 */
package de.talnolor.notification;

import android.content.Context;

import de.talnolor.android.vvw.R;
import de.talnolor.data.Connection;
import de.talnolor.data.DateTime;
import de.talnolor.data.Journey;
import de.talnolor.data.Leg;
import de.talnolor.data.Section;
import de.talnolor.util.TextFormatter;

public class StopAlert {

    private String name;
    private String stopName;

    private DateTime time;

    private String trainName;
    private boolean departure;
    private int minutesBefore;
    private boolean isTrain;
    private int sectionIndex;

    public StopAlert() {
        name = "";
        stopName = "";

        this.time = new DateTime();
        this.trainName = null;
        this.departure = false;
        this.minutesBefore = 0;
        this.isTrain = false;
        this.sectionIndex = 0;
    }

    public StopAlert(Connection connection, int sectionIdx, boolean departure, int minutesBeforeEvent) {
        // An out-of-range index leaves every field at its Java default, including a null name and
        // time, so serialize then throws.
        if(connection.getSectionCount() > sectionIdx) {
            final Leg section = connection.getSection(sectionIdx);

            if (departure) {
                final Section dep = section.getDepartureSection();
                this.name = dep.getStop().getName();
                this.stopName = dep.getDepartureName();
                // A negative real-time value makes it use the scheduled time; either way the time
                // is combined with the connection's day number.
                if (dep.getDepartureRealTime() < 0) {
                    this.time = new DateTime(connection.getDate().getDayNumber(),dep.getDepartureScheduledTime());
                } else {
                    this.time = new DateTime(connection.getDate().getDayNumber(), dep.getDepartureRealTime());
                }
            } else {
                final Section arr = section.getArrivalSection();
                this.name = arr.getStop().getName();
                this.stopName = arr.getArrivalName();
                if (arr.getArrivalRealTime() < 0) {
                    this.time = new DateTime(connection.getDate().getDayNumber(), arr.getArrivalScheduledTime());
                } else {
                    this.time = new DateTime(connection.getDate().getDayNumber(), arr.getArrivalRealTime());
                }
            }

            this.trainName = section.getTrainName();
            this.departure = departure;
            this.minutesBefore = minutesBeforeEvent;
            // Only Journey sections count as trains, and buildText words other departures
            // differently.
            this.isTrain = section instanceof Journey;
            this.sectionIndex = sectionIdx;
        }
    }

    public StopAlert(String serializedAlert) {
        // Expects the eight fields in serialize order; a string with fewer parts throws
        // ArrayIndexOutOfBoundsException.
        final String[] raw = serializedAlert.split("#=#");
        name = raw[0];
        time = DateTime.parse(raw[1]);
        trainName = raw[2];
        // Flags are written as "1" or "0", and any other text reads as false.
        departure = "1".equals(raw[3]);
        stopName = raw[4];
        minutesBefore = Integer.parseInt(raw[5]);
        isTrain = "1".equals(raw[6]);
        sectionIndex = Integer.parseInt(raw[7]);
    }

    public boolean isDeparture() {
        return departure;
    }

    public int getSectionIndex() {
        return sectionIndex;
    }

    /**
     * Example: a 5-minute lead gives 5 * 60 * 1000 = 300000 ms.
     */
    public int getOffsetMillis() {
        return minutesBefore * 60 * 1000;
    }

    /**
     * Event time minus the lead: an event at 10:30 with a 5-minute lead fires at 10:25.
     */
    public long getAlarmTime() {
        return time.getMillis() - getOffsetMillis();
    }

    public long getTime() {
        return time.getMillis();
    }

    public void clampMinutesBefore(long endTime) {
        // Shortens the lead so the alarm is not due before endTime. An event at 10:30 with endTime
        // 10:27 and a 5-minute lead gives min(3, 5) = 3 minutes.
        minutesBefore = Math.min((int) (time.getMillis() - endTime) / 1000 / 60, minutesBefore);
    }

    /**
     * With includeStopName, the text gets a leading label and the formatted stop name at the end.
     * Departures from non-train sections use their own wording without the train name; every other
     * case names departure or arrival plus the train.
     */
    public String buildText(Context ctx, boolean includeStopName) {
        String text = "";
        if (includeStopName) {
            text += ctx.getResources().getString(R.string.haf_stop_alert_at)+" ";
        }
        text += time.getTimeString() + ": ";

        if(!isTrain && departure) {
            text += ctx.getResources().getString(R.string.haf_stop_alert_iv_departure);
        } else {
            text += (departure ? ctx.getResources().getString(R.string.haf_stop_alert_departure) :
                    ctx.getResources().getString(R.string.haf_stop_alert_arrival)) + " " + trainName;
        }
        text += " "+ctx.getResources().getString(R.string.haf_stop_alert_in)+" "+ name;

        if(includeStopName) {
            text += TextFormatter.formatLabeled(ctx, stopName);
        }

        text += ".";

        return text;
    }

    public String serialize() {
        // Without these checks, string concatenation would write a null name as the text "null".
        if(name == null) {
            throw new IllegalArgumentException("name was null! StopAlertManager cannot store alert without name!");
        }
        if(trainName == null) {
            throw new IllegalArgumentException("trainName was null! StopAlertManager cannot store alert without trainname!");
        }
        String str = "";
        // The field order here must match the parsing constructor.
        String[] parts = new String[] {name, time.toStorageString(), trainName, (departure ? "1" : "0"), stopName, minutesBefore + "", (isTrain ? "1" : "0"), sectionIndex+""};
        for (int i = 0; i < parts.length; i++) {
            // The separator goes only between parts; parts must not contain "#=#" themselves,
            // because the parser splits on it.
            if (str.length() > 0) {
                str += "#=#";
            }
            str += parts[i];
        }
        return str;
    }
}
