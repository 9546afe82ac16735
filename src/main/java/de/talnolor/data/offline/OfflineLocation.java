/*
 * Holds one stop as a Section, either copied from a native kernel stop or built directly from a
 * location, two times and a platform. All fields are fixed once constructed. The real-time,
 * cancellation, formation, origin, destination, arrival platform and message queries each return a
 * constant.
 */
package de.talnolor.data.offline;

import de.talnolor.data.Attribute;
import de.talnolor.data.Group;
import de.talnolor.data.Location2;
import de.talnolor.data.Message2;
import de.talnolor.data.Section;
import de.talnolor.data.impl.ObservableList;
import de.talnolor.jni.HLibBasicStop;
import de.talnolor.jni.HLibLocation;
import de.talnolor.jni.HLibTime;

/**
 * A stop of an offline connection or of a stored relation (RelationConnectionList). An offline
 * stop copies the station and the planned times from the native stop, which is released here.
 * Times use the hhmm-plus-days encoding of OfflineConverters.timeToInt, and -1 where the stop has
 * none. Neither has real-time data or messages; only a relation's departure has a platform.
 */
public class OfflineLocation implements Section {

    private final Location2 location;
    private final int arrivalTime;
    private final int departureTime;
    private final String departurePlatform;
    private final ObservableList<Attribute> attributes = new ObservableList<Attribute>();

    /**
     * Reads the station first and releases it as soon as it is converted. The times are read after
     * that. The stop itself is released last, so callers must not use the stop after passing it
     * in.
     */
    OfflineLocation(HLibBasicStop stop) {
        HLibLocation station = stop.getLocation();
        location = OfflineConverters.fromTalnolorLocation(station);
        station.release();
        arrivalTime = OfflineConverters.timeToInt(stop.getArrivalTime());
        departureTime = OfflineConverters.timeToInt(stop.getDepartureTime());
        // Kernel stops give no platform, so this constructor never sets one.
        departurePlatform = null;
        stop.release();
    }

    /**
     * Stores the values as given. RelationLeg passes -1 for the missing time on each end and a
     * platform only for the departure end.
     */
    public OfflineLocation(Location2 location, int arrivalTime, int departureTime, String departurePlatform) {
        this.location = location;
        this.arrivalTime = arrivalTime;
        this.departureTime = departureTime;
        this.departurePlatform = departurePlatform;
    }

    @Override
    public int getCount() {
        // Reports no messages, and getMessage answers null for any index.
        return 0;
    }

    @Override
    public Message2 getMessage(int index) {
        return null;
    }

    @Override
    public Location2 getLocation() {
        return location;
    }

    @Override
    public String getDeparturePlatform() {
        return departurePlatform;
    }

    @Override
    public String getArrivalPlatform() {
        return null;
    }

    @Override
    public boolean isArrivalPlatformChanged() {
        return false;
    }

    @Override
    public boolean isDeparturePlatformChanged() {
        return false;
    }

    @Override
    public int getArrivalTime() {
        return arrivalTime;
    }

    @Override
    public int getDepartureTime() {
        return departureTime;
    }

    @Override
    public int getRealtimeArrivalTime() {
        // Uses -1 as the no-time marker, the same value the planned times use.
        return -1;
    }

    @Override
    public int getRealtimeDepartureTime() {
        return -1;
    }

    @Override
    public boolean getArrivalRealtimeStatus() {
        return false;
    }

    @Override
    public boolean getDepartureRealtimeStatus() {
        return false;
    }

    @Override
    public Group<Attribute> getAttributes() {
        // Returns the same list on every call, and it stays empty unless a caller adds to it.
        return attributes;
    }

    @Override
    public boolean isDepartureCancelled() {
        return false;
    }

    @Override
    public boolean isArrivalCancelled() {
        return false;
    }

    @Override
    public boolean isAdditionalStop() {
        return false;
    }

    @Override
    public String getArrivalFormation() {
        return null;
    }

    @Override
    public String getDepartureFormation() {
        return null;
    }

    @Override
    public Location2 getOrigin() {
        return null;
    }

    @Override
    public Location2 getDestination() {
        return null;
    }
}
