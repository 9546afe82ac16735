package de.talnolor.data.favorites;

import de.talnolor.data.h.remote.BinaryResult;
import de.talnolor.data.h.remote.TimedResult;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.data.search.stationtable.RequestData;

/**
 * A connection or station relation whose results are kept for offline use (see
 * data.h.remote.UrlRequestService): first the server answers with a {@link TimedResult} (the
 * time the results are valid for and the URL to fetch them from), then the fetched data
 * arrives as a {@link BinaryResult}. An entry holds one of the two.
 */
public interface RelationHistoryEntry
{
	/** The pending result (time and URL), or null. */
	TimedResult getStopDetails();

	void setStopDetails(TimedResult stopDetails);

	/** The downloaded result data, or null. */
	BinaryResult getLineDetails();

	void setLineDetails(BinaryResult details);

	/*
	 * The names under which callers ask for the same data.
	 */

	/** The downloaded data, as {@link #getLineDetails()}. */
	default BinaryResult getDetails()
	{
		return getLineDetails();
	}

	/** The pending result to fetch, as {@link #getStopDetails()}. */
	default TimedResult getRef()
	{
		return getStopDetails();
	}

	/** The pending result, whose time is shown, as {@link #getStopDetails()}. */
	default TimedResult getResult()
	{
		return getStopDetails();
	}

	/** The connection request of a connection relation; null for a station relation. */
	default ConnectionRequest getConnection()
	{
		return this instanceof TripItem ? ((TripItem) this).getTrip() : null;
	}

	/** The station board request of a station relation; null for a connection relation. */
	default RequestData getRequestData()
	{
		return this instanceof LocationItem ? ((LocationItem) this).getLocation() : null;
	}
}
