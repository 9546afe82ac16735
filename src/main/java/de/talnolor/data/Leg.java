/*
 * Describes one leg of a connection: its departure and arrival sections, duration, distance,
 * colours, icon, delays, tracks, realtime state and attributes, plus geometry and messages from
 * the interfaces it extends. The default methods pass other names through to these getters, and a
 * few return fixed values that implementations may override. ConnectionChecksum reads the name,
 * both sections' planned times and their stop ids from legs that are journeys.
 */
package de.talnolor.data;

import de.talnolor.data.callback.LoadCallback;

import de.talnolor.fetch.TaskFactory;

public interface Leg extends RouteGeometry, MessageList {

    /**
     * Its non-space characters feed the connection checksum, so the same train must keep the same
     * name for checksums to match.
     */
    public String getName();

    /**
     * Its planned departure starts the leg's span in ConnectionChecksum.getDuration; the arrival
     * section's planned arrival ends it.
     */
    public Section getDepartureSection();

    public Section getArrivalSection();

    public int getDuration();

    public int getDistance();

    public String getIconRes();

    public TalnolorDataTypes.ChangeRating getChangeRating();

    public boolean isRealtime();

    public Group<Attribute> getAttributes();

    public boolean isPreferred();

    public int getChangeDuration();

    public int getForegroundColor();

    public int getBackgroundColor();

    public int getDepartureDelay();

    public int getArrivalDelay();

    public int getDepartureTrack();

    public int getArrivalTrack();

    /*
     * The names under which callers ask for the same data.
     */

    default Section getDeparture() {
        return getDepartureSection();
    }

    default Section getDepartureStop() {
        return getDepartureSection();
    }

    default Section getStartStop() {
        return getDepartureSection();
    }

    default Section getFirstSection() {
        return getDepartureSection();
    }

    default Section getStart() {
        return getDepartureSection();
    }

    default Section getArrival() {
        return getArrivalSection();
    }

    default Section getArrivalStop() {
        return getArrivalSection();
    }

    default Section getEndStop() {
        return getArrivalSection();
    }

    default Section getLastSection() {
        return getArrivalSection();
    }

    default Section getDestination() {
        return getArrivalSection();
    }

    default Section getEnd() {
        return getArrivalSection();
    }

    default Group<Attribute> getAttributeGroup() {
        return getAttributes();
    }

    default boolean isFamiliar() {
        return isPreferred();
    }

    default int getTransferTime() {
        return getChangeDuration();
    }

    default int getTextColor() {
        return getForegroundColor();
    }

    default String getProductName() {
        return getName();
    }

    /**
     * Same value as getName, the one the checksum uses.
     */
    default String getTrainName() {
        return getName();
    }

    default String getLabel() {
        return getName();
    }

    /**
     * Answered from the RouteGeometry points, not from the sections.
     */
    default boolean hasRoute() {
        return hasPoints();
    }

    /**
     * Only the journeys of a connection can be subscribed to.
     */
    default boolean isSubscribable() {
        return false;
    }

    /**
     * Altitude data of the path in metres, -1 when not known.
     */
    default int getPositiveAltitude() {
        return -1;
    }

    default int getNegativeAltitude() {
        return -1;
    }

    default int getMaximumAltitude() {
        return -1;
    }

    default int getMinimumAltitude() {
        return -1;
    }

    /**
     * Load the details of the leg (for a walk or drive its route), as
     * {@link #requestGeometry(TaskFactory, LoadCallback)}.
     */
    default void loadDetails(TaskFactory tf, LoadCallback cb) {
        requestGeometry(tf, cb);
    }
}
