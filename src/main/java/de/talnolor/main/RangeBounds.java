/*
 * Exposes the start and end hour of a range.
 */
package de.talnolor.main;

public interface RangeBounds {
    public int getStartHour();
    public int getEndHour();
}
