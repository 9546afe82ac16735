/*
 * Favorite entry for a connection request. It is keyed by origin, destination and one request
 * parameter chosen by arrival mode, so the same trip has two possible keys. Changing the mode
 * renames the item, and listeners learn of it through onItemRenamed.
 */
package de.talnolor.data.favorites;

import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.util.StringCodec;

public class TripItem extends FavoriteItem
{
	private ConnectionRequest trip;
	private boolean arrivalMode = false;

	public TripItem(ConnectionRequest trip, boolean arrivalMode)
	{
		this.trip = new ConnectionRequest(trip);
		this.arrivalMode = arrivalMode;
	}

	public ConnectionRequest getTrip()
	{
		return trip;
	}

	@Override
	public String getKey()
	{
		String key = "";
		// Without both endpoints, nothing is joined and the empty initial key is returned.
		if (trip.getOrigin() != null && trip.getDestination() != null)
		{
			String origin = trip.getOrigin().getName();
			// type 98 marks the current position
			if (trip.getOrigin().getType() == 98)
			{
				origin = "current pos";
			}
			String destination = trip.getDestination().getName();
			if (trip.getDestination().getType() == 98)
			{
				destination = "current pos";
			}

			// Arrival mode reads parameter 73, otherwise 79, so entries for both modes of one trip
			// can coexist in a store.
			key = StringCodec.join(new String[] {
					origin,
					destination, String.valueOf(trip.getParam(arrivalMode ? 73 : 79)) });
		}
		return key;
	}

	@Override
	byte[] toBytes()
	{
		return StringCodec.encodeUtf8(trip.toSerializedString());
	}

	public boolean isArrivalMode()
	{
		return arrivalMode;
	}

	public void setArrivalMode(boolean arrivalMode)
	{
		if (this.arrivalMode != arrivalMode)
		{
			// The old key must be taken before the assignment, because getKey depends on
			// arrivalMode.
			String oldKey = getKey();
			this.arrivalMode = arrivalMode;
			if (listener != null)
			{
				listener.onItemRenamed(this, oldKey, getKey());
			}
		}
	}
}
