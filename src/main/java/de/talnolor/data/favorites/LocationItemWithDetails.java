/*
 * A location favorite that also carries stop details or line details. Once either is set to a
 * non-null value the other is cleared, so both are never held at once. The listener is told after
 * each change.
 */
package de.talnolor.data.favorites;

import de.talnolor.data.h.remote.BinaryResult;
import de.talnolor.data.h.remote.TimedResult;
import de.talnolor.data.search.stationtable.RequestData;

public class LocationItemWithDetails extends LocationItem implements
		RelationHistoryEntry
{
	private TimedResult stopDetails;
	private BinaryResult lineDetails;

	public LocationItemWithDetails(RequestData location)
	{
		super(location);
	}
	
	/**
	 * Copies usage, timestamp and favorite flag from a plain LocationItem; no listener is attached
	 * yet, so these calls notify nobody.
	 */
	public LocationItemWithDetails(LocationItem item)
	{
		this(item.getLocation());
		setUsageLevel(item.getUsageLevel());
		setTimestamp(item.getTimestamp());
		setFavorite(item.isFavorite());
	}

	@Override
	public TimedResult getStopDetails()
	{
		return stopDetails;
	}

	@Override
	public void setStopDetails(TimedResult stopDetails)
	{
		this.stopDetails = stopDetails;
		// A non-null value clears the line details; null clears only the stop details.
		if (stopDetails != null)
		{
			lineDetails = null;
		}
		// Notifies even when the value is unchanged.
		if (listener != null)
		{
			listener.onItemUpdated(this);
		}
	}
	
	@Override
	public void setLineDetails(BinaryResult details)
	{
		this.lineDetails = details;
		// Mirror of setStopDetails: a non-null value clears the stop details.
		if (details != null)
		{
			stopDetails = null;
		}
		if (listener != null)
		{
			listener.onItemUpdated(this);
		}
	}
	
	@Override
	public BinaryResult getLineDetails()
	{
		return lineDetails;
	}
}
