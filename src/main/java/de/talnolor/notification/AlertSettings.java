/*
 * Holds default alert options: five minutes early or late, a 30-minute default lead and every
 * alert type enabled.
 */
package de.talnolor.notification;

public class AlertSettings {

    public int earlyMinutes = 5;

    public int lateMinutes = 5;

    public int defaultMinutes = 30;

    public boolean firstSectionEnabled = true;

    public boolean departureEnabled = true;

    public boolean arrivalEnabled = true;

    public boolean transferEnabled = true;

}
