/*
 * Serializable snapshot of one stop of a connection that answers the Section interface straight
 * from its fields. Times, cancellation and realtime flags, platforms, attributes and messages are
 * returned as stored, with no conversion. Origin and destination are not stored and always come
 * back null. The class declares no constructor or setter.
 */
package de.talnolor.data.serial;

import de.talnolor.data.Attribute;
import de.talnolor.data.Section;
import de.talnolor.data.Group;
import de.talnolor.data.Location2;
import de.talnolor.data.Message2;

import java.io.Serializable;
import java.util.List;

@Deprecated
public class SerializedStop implements Section, Serializable
{
    /**
     * Returned by getLocation. This is the only Location2 the stop holds.
     */
    private Location2 location;
    private String name;
    private String altName;
    private boolean arrivalCancelled;
    private boolean departureCancelled;
    /**
     * Returned unchanged as the realtime arrival time. Nothing here adds it to arrivalTime.
     */
    private int arrivalDelay;
    /**
     * Returned unchanged as the realtime departure time. Nothing here adds it to departureTime.
     */
    private int departureDelay;
    private int arrivalTime;
    private int departureTime;
    private boolean additional;
    private boolean unsure;
    /**
     * Handed out as is by getAttributes.
     */
    private Group<Attribute> attributes;
    private boolean noBoarding;
    private boolean noAlighting;
    private boolean platformChanged;
    private String platform;
    private String track;
    /**
     * Read by getCount and getMessage. If it is null, both throw NullPointerException.
     */
    private List<Message2> messages;

    @Override
    public Location2 getLocation()
    {
        return location;
    }

    @Override
    public Location2 getOrigin()
    {
        // No origin is stored, so this is always null.
        return null;
    }

    @Override
    public Location2 getDestination()
    {
        return null;
    }

    @Override
    public String getArrivalFormation()
    {
        // The arrival formation is answered with the name field.
        return name;
    }

    @Override
    public String getDepartureFormation()
    {
        // The departure formation is answered with altName.
        return altName;
    }

    @Override
    public boolean isArrivalCancelled()
    {
        return arrivalCancelled;
    }

    @Override
    public boolean isDepartureCancelled()
    {
        return departureCancelled;
    }

    @Override
    public int getRealtimeArrivalTime()
    {
        return arrivalDelay;
    }

    @Override
    public int getRealtimeDepartureTime()
    {
        return departureDelay;
    }

    @Override
    public int getArrivalTime()
    {
        return arrivalTime;
    }

    @Override
    public int getDepartureTime()
    {
        return departureTime;
    }

    @Override
    public boolean isAdditionalStop()
    {
        return additional;
    }

    @Override
    public boolean getArrivalRealtimeStatus()
    {
        // The arrival realtime status is answered with the unsure flag.
        return unsure;
    }

    @Override
    public Group<Attribute> getAttributes()
    {
        return attributes;
    }

    @Override
    public boolean getDepartureRealtimeStatus()
    {
        // The departure realtime status is answered with the noBoarding flag.
        return noBoarding;
    }

    @Override
    public boolean isArrivalPlatformChanged()
    {
        // The arrival platform change is answered with the noAlighting flag.
        return noAlighting;
    }

    @Override
    public boolean isDeparturePlatformChanged()
    {
        return platformChanged;
    }

    @Override
    public String getDeparturePlatform()
    {
        return platform;
    }

    @Override
    public String getArrivalPlatform()
    {
        // The arrival platform is answered with the track field.
        return track;
    }

    @Override
    public int getCount()
    {
        return messages.size();
    }

    @Override
    public Message2 getMessage(int index)
    {
        // index must lie between 0 and getCount()-1, otherwise the list throws
        // IndexOutOfBoundsException.
        return messages.get(index);
    }

}
