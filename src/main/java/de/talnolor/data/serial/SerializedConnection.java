package de.talnolor.data.serial;

import de.talnolor.data.TalnolorDataTypes.Alternatives;
import de.talnolor.data.TalnolorDataTypes.ChangeRating;
import de.talnolor.data.TalnolorDataTypes.ConnectionGisType;
import de.talnolor.data.TalnolorDataTypes.ProblemState;
import de.talnolor.data.ConnectionKey;
import de.talnolor.data.SotInfo;
import de.talnolor.data.Section;
import de.talnolor.data.ReferenceTable;
import de.talnolor.data.Leg;
import de.talnolor.data.Connection;
import de.talnolor.data.Message2;
import de.talnolor.data.DateTime;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable form of the public connection data.
 */
@Deprecated
public class SerializedConnection implements Connection, Serializable
{
    /**
     * No constructor or setter assigns these fields, so every value comes from deserialized data.
     * No serialVersionUID is declared, so changing fields or methods changes the computed one and
     * makes earlier data unreadable.
     */
    private SerializedStop departure;
    private SerializedStop arrival;
    private int departureTime;
    private int duration;
    private int changeCount;
    private int priority;
    private int occupancy;

    private ConnectionKey connectionKey;
    private double score;
    private String title;
    private ConnectionGisType gisType;
    private boolean cancelled;
    private String trackInfo;
    private int severityLevel;
    private ProblemState problemState;
    private Alternatives alternatives;
    private ChangeRating changeRating;
    private int flags;
    private boolean alternative;
    private boolean hidden;

    /**
     * Kept as Object and cast in getLeg, so an element that is not a Leg fails only when it is
     * read.
     */
    private List<Object> legs;
    private List<Message2> messages;

    @Override
    public Section getDeparture()
    {
        return departure;
    }

    @Override
    public Section getArrival()
    {
        return arrival;
    }

    @Override
    public int getDuration()
    {
        return duration;
    }

    /**
     * The stored int is turned into a DateTime on each call.
     */
    @Override
    public DateTime getDepartureTime()
    {
        return DateTime.of(departureTime);
    }

    @Override
    public int getChangeCount()
    {
        return changeCount;
    }

    @Override
    public int getPriority()
    {
        return priority;
    }

    @Override
    public int getOccupancy()
    {
        return occupancy;
    }

    /**
     * legs and messages must be non-null after deserialization, or the count and index methods
     * throw.
     */
    @Override
    public int getLegCount()
    {
        return legs.size();
    }

    @Override
    public Leg getLeg(int index)
    {
        return (Leg) legs.get(index);
    }

    @Override
    public ConnectionKey getConnectionKey()
    {
        return connectionKey;
    }

    @Override
    public double getScore()
    {
        return score;
    }

    @Override
    public String getTitle()
    {
        return title;
    }

    @Override
    public ConnectionGisType getGisType()
    {
        return gisType;
    }

    @Override
    public boolean isCancelled()
    {
        return cancelled;
    }

    @Override
    public String getTrackInfo()
    {
        return trackInfo;
    }

    @Override
    public int getSeverityLevel()
    {
        return severityLevel;
    }

    @Override
    public ProblemState getProblemState()
    {
        return problemState;
    }

    @Override
    public Alternatives getAlternatives()
    {
        return alternatives;
    }

    @Override
    public ChangeRating getChangeRating()
    {
        return changeRating;
    }

    /**
     * Always null, as is getSotInfo; callers must handle both being absent.
     */
    @Override
    public ReferenceTable getReferenceTable()
    {
        return null;
    }

    @Override
    public int getFlags()
    {
        return flags;
    }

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

    @Override
    public boolean isAlternative()
    {
        return alternative;
    }

    @Override
    public boolean isHidden()
    {
        return hidden;
    }

    @Override
    public SotInfo getSotInfo()
    {
        return null;
    }
}
