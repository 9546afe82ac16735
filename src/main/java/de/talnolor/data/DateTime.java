package de.talnolor.data;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Datum und Uhrzeit in der lokalen Zeitzone.
 *
 * <p>Neben den Feldern von {@link Calendar} ({@link #get(int)}, {@link #set(int, int)}) rechnet die
 * Klasse in den Einheiten der Fahrplandaten:
 * <ul>
 * <li>Tag: Nummer des Tages seit dem 1.1.1970 (getDay, getDayNumber, getDate, ...)</li>
 * <li>Zeit: Stunden * 100 + Minuten, Folgetage zaehlen 2400 (getTime, ...);
 * 2530 ist am Folgetag 1:30; getTimeValue zaehlt ab Tag 0 und vergleicht so auch ueber Tage</li>
 * <li>Minuten: Minuten seit dem 1.1.1970 0:00 Ortszeit (getTotalMinutes, toMinutes, ...)</li>
 * </ul>
 */
public class DateTime implements Serializable {

    private static final long DAY_MILLIS = 86400000L;

    private final Calendar cal;

    /**
     * Jetzt.
     */
    public DateTime() {
        cal = new GregorianCalendar();
    }

    /**
     * Zeitpunkt in Millisekunden seit 1970 (UTC).
     */
    public DateTime(long millis) {
        this();
        cal.setTimeInMillis(millis);
    }

    public DateTime(DateTime other) {
        this(other.getMillis());
    }

    /**
     * Tag (seit 1970) und Zeit (hhmm, Folgetage + 2400).
     */
    public DateTime(int day, int time) {
        this();
        Calendar utc = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(day * DAY_MILLIS);
        cal.clear();
        cal.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH) + time / 2400,
                time % 2400 / 100, time % 100, 0);
    }

    public static DateTime of(int day, int time) {
        return new DateTime(day, time);
    }

    public static DateTime create(int day, int time) {
        return new DateTime(day, time);
    }

    public static DateTime fromDayAndTime(int day, int time) {
        return new DateTime(day, time);
    }

    public static DateTime merge(int day, int time) {
        return new DateTime(day, time);
    }

    /**
     * Beginn des Tages day.
     */
    public static DateTime fromDay(int day) {
        return new DateTime(day, 0);
    }

    public static DateTime fromDays(int day) {
        return new DateTime(day, 0);
    }

    /**
     * Zeitpunkt aus Sekunden seit 1970, wie {@link #getTimestamp()} sie liefert.
     */
    public static DateTime of(int timestamp) {
        return new DateTime(timestamp * 1000L);
    }

    /**
     * As {@link #of(int)}: a time from seconds since 1970.
     */
    public static DateTime fromStamp(int timestamp) {
        return of(timestamp);
    }

    public static DateTime of(String text) {
        return parse(text);
    }

    /**
     * Liest "yyyy-MM-dd", optional gefolgt von "T" und "HH:mm" oder "HH:mm:ss" (wie {@link #format()}
     * sie schreibt). Vor dem "T" darf statt des Datums auch eine Tagesnummer stehen (wie
     * {@link #getDate()} + "T" + {@link #getTime(boolean)}).
     *
     * @throws IllegalArgumentException wenn der Text keine dieser Formen hat
     */
    public static DateTime parse(String text) {
        try {
            String datePart = text.trim();
            String timePart = null;
            int t = datePart.indexOf('T');
            if (t >= 0) {
                timePart = datePart.substring(t + 1);
                datePart = datePart.substring(0, t);
            }
            DateTime result;
            if (datePart.indexOf('-') > 0) {
                String[] ymd = datePart.split("-");
                result = new DateTime();
                result.cal.clear();
                result.cal.set(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]), 0, 0, 0);
            } else {
                result = fromDay(Integer.parseInt(datePart));
            }
            if (timePart != null && timePart.length() > 0) {
                String[] hms = timePart.split(":");
                result.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hms[0]));
                result.set(Calendar.MINUTE, Integer.parseInt(hms[1]));
                if (hms.length > 2) {
                    result.set(Calendar.SECOND, (int) Double.parseDouble(hms[2]));
                }
            }
            return result;
        } catch (RuntimeException e) {
            throw new IllegalArgumentException("Invalid date: " + text);
        }
    }

    /**
     * Liest ein Datum der Form yyyyMMdd (HCI).
     */
    public static DateTime parseDate(String yyyyMMdd) {
        int date = Integer.parseInt(yyyyMMdd.trim());
        DateTime result = new DateTime();
        result.cal.clear();
        result.cal.set(date / 10000, date % 10000 / 100 - 1, date % 100, 0, 0, 0);
        return result;
    }

    /**
     * Tag und eine Zeit der Form HHmmss oder dHHmmss (HCI).
     */
    public static DateTime parseDateTime(int day, String hhmmss) {
        int time = Integer.parseInt(hhmmss.trim());
        return new DateTime(day, time / 1000000 * 2400 + time % 1000000 / 100);
    }

    public int get(int field) {
        return cal.get(field);
    }

    public void set(int field, int value) {
        cal.set(field, value);
    }

    public void setField(int field, int value) {
        set(field, value);
    }

    public long getMillis() {
        return cal.getTimeInMillis();
    }

    public long getTimeInMillis() {
        return getMillis();
    }

    public long getTimeMillis() {
        return getMillis();
    }

    public long getUtcTime() {
        return getMillis();
    }

    public void setMillis(long millis) {
        cal.setTimeInMillis(millis);
    }

    public void setTime(long millis) {
        setMillis(millis);
    }

    public void setTimeInMillis(long millis) {
        setMillis(millis);
    }

    public void setTimeMillis(long millis) {
        setMillis(millis);
    }

    public Date toDate() {
        return cal.getTime();
    }

    /**
     * Sekunden seit 1970.
     */
    public int getTimestamp() {
        return (int) (getMillis() / 1000);
    }

    public void setTimestamp(long seconds) {
        setMillis(seconds * 1000);
    }

    /**
     * Nummer des Tages seit dem 1.1.1970 in der lokalen Zeitzone.
     */
    public int getDay() {
        long local = getMillis() + cal.getTimeZone().getOffset(getMillis());
        return (int) Math.floor((double) local / DAY_MILLIS);
    }

    public int getDayNumber() {
        return getDay();
    }

    public int getDays() {
        return getDay();
    }

    public int getDayIndex() {
        return getDay();
    }

    public int getDate() {
        return getDay();
    }

    public int getDateValue() {
        return getDay();
    }

    public int getDatePart() {
        return getDay();
    }

    public int getDayOffset() {
        return getDay();
    }

    public int getTimeOffset() {
        return getDay();
    }

    public int getScheduledTime() {
        return getDay();
    }

    /**
     * Gruppierungsschluessel: der Tag.
     */
    public int getKey() {
        return getDay();
    }

    /**
     * Uhrzeit als hhmm.
     */
    public int getTime() {
        return cal.get(Calendar.HOUR_OF_DAY) * 100 + cal.get(Calendar.MINUTE);
    }

    public int getTimeOfDay() {
        return getTime();
    }

    public int getTimeValue() {
        return getDay() * 2400 + getTime();
    }

    public int getTimePart() {
        return getTime();
    }

    /**
     * Minuten seit Mitternacht.
     */
    public int getTimeInMinutes() {
        return cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
    }

    /**
     * Minuten seit dem 1.1.1970 0:00 Ortszeit.
     */
    public int getTotalMinutes() {
        return getDay() * 1440 + getTimeInMinutes();
    }

    public int toMinutes() {
        return getTotalMinutes();
    }

    public int getAbsoluteMinutes() {
        return getTotalMinutes();
    }

    public int getMinutes() {
        return getTotalMinutes();
    }

    public int getComparableTime() {
        return getTotalMinutes();
    }

    public int getSpan() {
        return getTotalMinutes();
    }

    public int getValue() {
        return getTotalMinutes();
    }

    /**
     * "HH:mm", mit Sekunden "HH:mm:ss".
     */
    public String getTime(boolean withSeconds) {
        String time = String.format(Locale.US, "%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        return withSeconds ? time + String.format(Locale.US, ":%02d", cal.get(Calendar.SECOND)) : time;
    }

    public String getTimeString() {
        return getTime(false);
    }

    /**
     * "yyyy-MM-dd".
     */
    public String getDateString() {
        return String.format(Locale.US, "%04d-%02d-%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DAY_OF_MONTH));
    }

    public String toDateString() {
        return getDateString();
    }

    /**
     * "dd.MM.yyyy".
     */
    public String formatDate() {
        return String.format(Locale.US, "%02d.%02d.%04d", cal.get(Calendar.DAY_OF_MONTH), cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.YEAR));
    }

    /**
     * "yyyy-MM-ddTHH:mm:ss", von {@link #parse(String)} wieder lesbar.
     */
    public String format() {
        return getDateString() + "T" + getTime(true);
    }

    public String toStorageString() {
        return format();
    }

    /**
     * Datum und Uhrzeit in der kurzen Form der Geraetesprache.
     */
    public String getDisplayText() {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(toDate());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DateTime && ((DateTime) o).getMillis() == getMillis();
    }

    @Override
    public int hashCode() {
        return (int) (getMillis() ^ (getMillis() >>> 32));
    }

    @Override
    public String toString() {
        return format();
    }
}
