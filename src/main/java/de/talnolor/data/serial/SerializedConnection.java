/*
 * Holds the data of one connection as plain fields, so the whole object, with its stops, legs and
 * messages, can go through Java serialization, and answers the Connection interface by returning
 * those fields directly. Departure and arrival are SerializedStop objects handed out as Sections.
 * Legs are kept as a list of Object and cast to Leg on access, and messages are reached through
 * getCount and getMessage. The tariff reference and SotInfo are not stored and always come back
 * null. The class declares no constructor or setter.
 */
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
     * A SerializedStop, which is itself Serializable, handed out by getDeparturePlace as a
     * Section.
     */
    private SerializedStop departure;
    private SerializedStop arrival;
    /**
     * Kept as an int and turned into a DateTime by DateTime.of on every getDate call.
     */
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
     * Declared as List<Object>, so getSection must cast. An element of another type fails there
     * with ClassCastException, not when the object is read.
     */
    private List<Object> legs;
    /**
     * Read by getCount and getMessage. If it is null, both throw NullPointerException.
     */
    private List<Message2> messages;

    @Override
    public Section getDeparturePlace()
    {
        return departure;
    }

    @Override
    public Section getArrivalPlace()
    {
        return arrival;
    }

    @Override
    public int getDuration()
    {
        return duration;
    }

    @Override
    public DateTime getDate()
    {
        // The conversion runs on each call. Nothing is cached between calls.
        return DateTime.of(departureTime);
    }

    @Override
    public int getChangeCount()
    {
        return changeCount;
    }

    @Override
    public int getDistance()
    {
        // The distance is answered with the priority field.
        return priority;
    }

    @Override
    public int getWalkDistance()
    {
        // The walk distance is answered with the occupancy field.
        return occupancy;
    }

    @Override
    public int getSectionCount()
    {
        // Number of legs. Throws NullPointerException if legs is null.
        return legs.size();
    }

    @Override
    public Leg getSection(int index)
    {
        // index must lie between 0 and getSectionCount()-1, otherwise the list throws
        // IndexOutOfBoundsException.
        return (Leg) legs.get(index);
    }

    @Override
    public ConnectionKey getValidity()
    {
        return connectionKey;
    }

    @Override
    public double getCo2()
    {
        // The CO2 value is answered with the score field.
        return score;
    }

    @Override
    public String getCid()
    {
        // The cid is answered with the title field.
        return title;
    }

    @Override
    public ConnectionGisType getGisType()
    {
        return gisType;
    }

    @Override
    public boolean hasOverviewMessages()
    {
        // Answers with the cancelled flag.
        return cancelled;
    }

    @Override
    public String getReconContext()
    {
        return trackInfo;
    }

    @Override
    public int getBadSectionIndex()
    {
        // Answered with severityLevel, returned unchanged with no range check.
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

    @Override
    public ReferenceTable getTariffReference()
    {
        // No field holds a tariff reference, so this is always null.
        return null;
    }

    @Override
    public int getTransferCount()
    {
        // The transfer count is answered with the flags field.
        return flags;
    }

    @Override
    public int getCount()
    {
        // Same null rule as getSectionCount, applied to the message list.
        return messages.size();
    }

    @Override
    public Message2 getMessage(int index)
    {
        return messages.get(index);
    }

    @Override
    public boolean isShowArsLink()
    {
        // Answers with the alternative flag.
        return alternative;
    }

    @Override
    public boolean isPreferred()
    {
        // Answers with the hidden flag.
        return hidden;
    }

    @Override
    public SotInfo getSotInfo()
    {
        // No field holds SotInfo, so this is always null.
        return null;
    }
}
