package de.talnolor.data.serial;

import de.talnolor.data.Attribute;
import de.talnolor.data.Section;
import de.talnolor.data.Group;
import de.talnolor.data.Location2;
import de.talnolor.data.Message2;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable Section filled only by deserialization; no constructor or setter assigns the
 * fields. Without a declared serialVersionUID, any change to this class's shape makes stored data
 * unreadable. Times and delays come back as the raw stored ints.
 */
@Deprecated
public class SerializedStop implements Section, Serializable
{
    private Location2 location;
    private String name;
    private String altName;
    private boolean arrivalCancelled;
    private boolean departureCancelled;
    private int arrivalDelay;
    private int departureDelay;
    private int arrivalTime;
    private int departureTime;
    private boolean additional;
    private boolean unsure;
    private Group<Attribute> attributes;
    private boolean noBoarding;
    private boolean noAlighting;
    private boolean platformChanged;
    private String platform;
    private String track;
    private List<Message2> messages;

    @Override
    public Location2 getLocation()
    {
        return location;
    }

    /**
     * Always null here, as is getEndLocation; only getLocation carries a place.
     */
    @Override
    public Location2 getStartLocation()
    {
        return null;
    }

    @Override
    public Location2 getEndLocation()
    {
        return null;
    }

    @Override
    public String getName()
    {
        return name;
    }

    @Override
    public String getAltName()
    {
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
    public int getArrivalDelay()
    {
        return arrivalDelay;
    }

    @Override
    public int getDepartureDelay()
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
    public boolean isAdditional()
    {
        return additional;
    }

    @Override
    public boolean isUnsure()
    {
        return unsure;
    }

    @Override
    public Group<Attribute> getAttributes()
    {
        return attributes;
    }

    @Override
    public boolean isNoBoarding()
    {
        return noBoarding;
    }

    @Override
    public boolean isNoAlighting()
    {
        return noAlighting;
    }

    @Override
    public boolean isPlatformChanged()
    {
        return platformChanged;
    }

    @Override
    public String getPlatform()
    {
        return platform;
    }

    @Override
    public String getTrack()
    {
        return track;
    }

    /**
     * messages must be non-null after deserialization, or this and getMessage throw.
     */
    @Override
    public int getMessageCount()
    {
        return messages.size();
    }

    @Override
    public Message2 getMessage(int index)
    {
        return messages.get(index);
    }

}
