/*
 * Static entry point for favorites and history that creates three stores and five collections on
 * first use. The station store backs the station list and the pinned trip list, the preference
 * store backs the location and trip lists, and the database store backs the connection history.
 * Typical methods build a temporary item only for its key, look up the stored item under that key,
 * change it, save it through the store or collection, and then call notifyListeners. The
 * STBOARD_SHOW_STBOARD_FAVORITES setting decides whether location favorites go to the preference
 * store or to the station store.
 */
package de.talnolor.data.favorites;

import android.content.Context;

import de.talnolor.app.AppSettings;
import de.talnolor.data.Connection;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.cache.ActiveConnectionCache;
import de.talnolor.webbug.WebBugManager;
import de.talnolor.webbug.WebBugType;

import java.util.LinkedList;
import java.util.List;

public class FavoriteManager
{
	private static FavoriteCollection stationList = null;
	private static FavoriteCollection pinnedTripList = null;
	/**
	 * Holds the collection returned by getTripList.
	 */
	private static FavoriteCollection pinnedTripStore = null;

	private static FavoriteCollection locationList = null;

	private static FavoriteCollection connectionHistory = null;

	private static FavoriteStore favoriteStorage = null;
	private static FavoriteStore stationStorage = null;
	private static FavoriteStore connectionStorage = null;

	/**
	 * Each listener is called in list order by notifyListeners.
	 */
	private static List<FavoriteListener> listeners = new LinkedList<FavoriteListener>();

	/**
	 * Shared filter instances; the station list gets none and the connection history is given
	 * null.
	 */
	private static final FavoriteFilter tripItemFilter = new TripItemFilter();
	private static final FavoriteFilter locationItemFilter = new LocationItemFilter();
	private static final FavoriteFilter pinnedTripFilter = new PinnedTripFilter();

	private static FavoriteStore getFavoriteStorage(Context ctx)
	{
		if (favoriteStorage == null)
		{
			favoriteStorage = new PreferenceFavoriteStore(ctx);
		}
		return favoriteStorage;
	}

	private static FavoriteStore getStationStorage(Context ctx)
	{
		if (stationStorage == null)
		{
			stationStorage = new StationFavoriteStore(ctx);
		}
		return stationStorage;
	}

	private static FavoriteStore getConnectionStorage(Context ctx)
	{
		if (connectionStorage == null)
		{
			connectionStorage = new DatabaseFavoriteStore(ctx);
		}
		return connectionStorage;
	}

	public static FavoriteCollection getStationList(Context ctx)
	{
		if (stationList == null)
		{
			stationList = new FavoriteCollection(getStationStorage(ctx));
			// A value of -1 is used when the setting is missing; the same two settings are read
			// for the other lists.
			stationList.setMaxFavorites(AppSettings.getInstance().getInt("MAX_FAV", -1));
			stationList.setMaxHistory(AppSettings.getInstance().getInt("MAX_HISTORY", -1));
		}
		return stationList;
	}

	public static FavoriteCollection getPinnedTripList(Context ctx)
	{
		if (pinnedTripList == null)
		{
			// Same station store as the station list, narrowed by PinnedTripFilter to locations of
			// type 1.
			pinnedTripList = new FavoriteCollection(getStationStorage(ctx), pinnedTripFilter);
			pinnedTripList.setMaxFavorites(AppSettings.getInstance().getInt("MAX_FAV", -1));
			pinnedTripList.setMaxHistory(AppSettings.getInstance().getInt("MAX_HISTORY", -1));
		}
		return pinnedTripList;
	}

	public static FavoriteCollection getLocationList(Context ctx)
	{
		if (locationList == null)
		{
			locationList = new FavoriteCollection(getFavoriteStorage(ctx),
					locationItemFilter);
			locationList.setMaxFavorites(AppSettings.getInstance()
					.getInt("MAX_FAV", -1));
			locationList.setMaxHistory(AppSettings.getInstance()
					.getInt("MAX_HISTORY", -1));
		}
		return locationList;
	}

	public static FavoriteCollection getTripList(Context ctx)
	{
		if (pinnedTripStore == null)
		{
			pinnedTripStore = new FavoriteCollection(getFavoriteStorage(ctx),
					tripItemFilter);
			pinnedTripStore.setMaxFavorites(AppSettings.getInstance()
					.getInt("MAX_FAV", -1));
			pinnedTripStore.setMaxHistory(AppSettings.getInstance()
					.getInt("MAX_HISTORY", -1));
		}
		return pinnedTripStore;
	}

	public static FavoriteCollection getConnectionHistory(Context ctx)
	{
		if (connectionHistory == null)
		{
			connectionHistory = new ConnectionHistory(getConnectionStorage(ctx), null);
		}
		return connectionHistory;
	}

	private static void notifyListeners()
	{
		for (FavoriteListener listener : listeners)
		{
			listener.onChanged();
		}
	}

	public static void addTrip(Context ctx, ConnectionRequest trip)
	{
		// Only trips with both endpoints and no trip reference are recorded.
		if (trip.getOrigin() != null && trip.getDestination() != null && trip.getTripReference() == null)
		{
			// Checks whether the trip's arrival-mode key is stored as a favorite; the new history
			// entry takes that result as its arrival mode.
			boolean isSave = addTripFavorite(ctx, trip, true);
			TripItem item = new TripItem(trip, isSave);
			FavoriteCollection collection = getTripList(ctx);
			collection.add(item);
			notifyListeners();
		}
	}

	public static void addLocation(Context ctx, RequestData location)
	{
		LocationItem location2 = new LocationItem(location);
		FavoriteCollection collection = getLocationList(ctx);
		collection.add(location2);
		notifyListeners();
	}

	public static void addStation(Context ctx, Location2 location)
	{
		// Locations of type 102 are not recorded.
		if (location.getType() != 102)
		{
			LocationHistoryEntry item = new LocationHistoryEntry(location);
			FavoriteCollection stationList = getStationList(ctx);
			// The same entry is offered to both station-backed lists.
			stationList.add(item);
			FavoriteCollection pinnedTrips = getPinnedTripList(ctx);
			pinnedTrips.add(item);
			notifyListeners();
		}
	}

	public static void setConnectionTime(Context ctx, Connection c, DateTime time)
	{
		ConnectionItem item = new ConnectionItem(c);
		// A stored item is reused so its favorite state, usage and timestamp survive; otherwise
		// the new item, which starts as a favorite, is saved.
		FavoriteItem old = getConnectionStorage(ctx).get(item.getKey());
		if (old instanceof ConnectionItem)
		{
			item = (ConnectionItem) old;
		}
		Connection active = ActiveConnectionCache.getInstance(ctx).get(item.getKey());
		// Selected follows the active cache at this moment, so the save below keeps or clears the
		// active entry to match.
		item.setSelected(active != null);
		item.setTime(time);
		getConnectionStorage(ctx).save(item);
		// The history collection is saved after the store write, so it sees the new time.
		getConnectionHistory(ctx).save();
		notifyListeners();		
	}

	public static void removeTripFavorite(Context ctx, ConnectionRequest item, boolean arrivalMode)
	{
		FavoriteCollection collection = getTripList(ctx);
		collection.remove(new TripItem(item, arrivalMode));
		notifyListeners();
	}

	public static boolean addTripFavorite(Context ctx, ConnectionRequest item, boolean arrivalMode)
	{
		// Only a lookup: true when the key for the trip in this mode is stored and marked
		// favorite; nothing is written.
		return containsFavorite(ctx, new TripItem(item, arrivalMode));
	}

	public static void setTripFavorite(Context ctx, ConnectionRequest item, boolean isStill, boolean isPinned)
	{
		// isStill is passed as the flag that both helpers take.
		if (isPinned)
		{
			storeTripPinned(ctx, item, isStill);
		}
		else
		{
			storeTripFavorite(ctx, item, isStill);
		}
		getTripList(ctx).save();
		notifyListeners();
	}

	private static void storeTripFavorite(Context ctx, ConnectionRequest trip, boolean isSave)
	{
		TripItem item = new TripItem(trip, isSave);
		// With isSave, the trip ends up stored as a non-favorite entry under its non-arrival key,
		// taking over any entry found under the arrival key.
		if (isSave)
		{
			// The item was created with arrivalMode true, so this lookup uses the arrival-mode
			// key.
			FavoriteItem oldItem = getFavoriteStorage(ctx).get(item.getKey());
			if (oldItem instanceof TripItem)
			{
				getFavoriteStorage(ctx).remove(item.getKey());
				item = (TripItem) oldItem;
			}
			// Switching to non-arrival changes the key, because getKey reads a different request
			// parameter in each mode.
			item.setArrivalMode(false);
			// Saved only when the new key is free; updateFavorite(false, true) clears the flag and
			// renews the timestamp only if the flag was set.
			if (getFavoriteStorage(ctx).get(item.getKey()) == null)
			{
				item.updateFavorite(false, true);
				getFavoriteStorage(ctx).save(item);
			}
		}
		else
		{
			// Without isSave, any stored entry loses its favorite flag; with nothing stored,
			// nothing happens.
			saveItem(getFavoriteStorage(ctx), item, false);
		}
	}

	private static void storeTripPinned(Context ctx, ConnectionRequest trip, boolean pin)
	{
		TripItem item = new TripItem(trip, pin);
		if (pin)
		{
			// When pinning, an entry under the non-arrival key that is not a favorite is taken
			// over and switched to arrival mode. A favorite found there is left alone, and the new
			// item is used instead.
			item.setArrivalMode(false);
			FavoriteItem oldItem = getFavoriteStorage(ctx).get(item.getKey());
			if (oldItem instanceof TripItem && !oldItem.isFavorite())
			{
				getFavoriteStorage(ctx).remove(item.getKey());
				item = (TripItem) oldItem;
			}
			item.setArrivalMode(true);
		}
		// Marks the item favorite under its current key; a pinned item is in arrival mode, which
		// PreferenceFavoriteStore records as "2".
		saveItem(getFavoriteStorage(ctx), item, true);
	}
	
	public static void removeLocation(Context ctx, RequestData location)
	{
		FavoriteCollection collection = getLocationList(ctx);
		collection.remove(new LocationItem(location));
		notifyListeners();
	}

	public static void removeStation(Context ctx, Location2 station)
	{
		// One entry serves to remove the station from both station-backed lists.
		LocationHistoryEntry item = new LocationHistoryEntry(station);
		getStationList(ctx).remove(item);
		getPinnedTripList(ctx).remove(item);
		notifyListeners();
	}

	public static void addConnection(Context ctx, Connection connection)
	{
		ConnectionItem conn = new ConnectionItem(connection);
		getConnectionHistory(ctx).remove(conn);
		notifyListeners();
	}

	public static boolean isConnectionFavorite(Context ctx, Connection connection)
	{
		// Presence in the database store is what counts; the favorite flag is not consulted.
		return findConnection(ctx, connection)!=null;
	}
	
	public static DateTime getConnectionTime(Context ctx, Connection connection)
	{
		ConnectionItem item = findConnection(ctx, connection);
		// Null both when the connection is unknown and when it is stored without a time.
		return item==null?null:item.getTime();
	}
	
	private static ConnectionItem findConnection(Context ctx, Connection connection)
	{
		FavoriteItem favorite = new ConnectionItem(connection);
		// The temporary item only supplies the key.
		favorite = getConnectionStorage(ctx).get(favorite.getKey());
		if(favorite instanceof ConnectionItem)
		{
			return (ConnectionItem)favorite;
		}
		return null;
	}
	
	public static boolean isStationFavorite(Context ctx, Location2 station)
	{
		FavoriteItem item = new LocationHistoryEntry(station);
		item = getStationStorage(ctx).get(item.getKey());
		// A stored non-favorite entry yields false.
		return item != null && item.isFavorite();
	}

	public static boolean isLocationFavorite(Context ctx, RequestData location)
	{
		// The setting chooses between request favorites in the preference store and the station
		// favorite of the request's origin; setLocationFavorite follows the same switch.
		if (AppSettings.getInstance().getBoolean("STBOARD_SHOW_STBOARD_FAVORITES", false))
		{
			return containsFavorite(ctx, new LocationItem(location));
		}
		else
		{
			return isStationFavorite(ctx, location.getOrigin());
		}
	}

	private static boolean containsFavorite(Context ctx, FavoriteItem item)
	{
		item = getFavoriteStorage(ctx).get(item.getKey());
		return item != null && item.isFavorite();
	}
	
	public static void updateStationFavorite(Context ctx, Location2 station, boolean isFavorite)
	{
		LocationHistoryEntry item = new LocationHistoryEntry(station);
		// The collections are saved and listeners told only when saveItem wrote something.
		if (saveItem(getStationStorage(ctx), item, isFavorite))
		{
			getStationList(ctx).save();
			getPinnedTripList(ctx).save();
			notifyListeners();
		}
	}

	private static boolean saveItem(FavoriteStore storage, FavoriteItem item, boolean isFavorite)
	{
		FavoriteItem old = storage.get(item.getKey());
		// Clearing an entry that was never stored is a no-op and returns false.
		if (old == null && !isFavorite)
		{
			return false;
		}
		if (old != null)
		{
			// The stored item replaces the new one, so its usage level and timestamp carry over.
			item = old;
		}
		// The SAVE_FAVORITE web bug is sent only on a change from non-favorite to favorite.
		if (isFavorite && !item.isFavorite())
		{
			WebBugManager.send(WebBugType.SAVE_FAVORITE);
		}
		// Setting a favorite always renews the timestamp; clearing a non-favorite leaves it as is,
		// but the item is saved either way.
		item.updateFavorite(isFavorite, true);
		storage.save(item);
		return true;
	}

	public static void setLocationFavorite(Context ctx, RequestData location, boolean isFavorite)
	{
		if (!AppSettings.getInstance().getBoolean("STBOARD_SHOW_STBOARD_FAVORITES", false))
		{
			updateStationFavorite(ctx, location.getOrigin(), isFavorite);
		}
		else
		{
			LocationItem item = new LocationItem(location);
			if (saveItem(getFavoriteStorage(ctx), item, isFavorite))
			{
				// Only the location list is saved here, while the station branch saves both
				// station-backed lists.
				getLocationList(ctx).save();
			}
		}
	}
	
	public static void enableAll(Context ctx)
	{
		// Each getter also creates its collection if it has not been built yet.
		getTripList(ctx).setEnabled(true);
		getLocationList(ctx).setEnabled(true);
		getStationList(ctx).setEnabled(true);
		getPinnedTripList(ctx).setEnabled(true);
		getConnectionHistory(ctx).setEnabled(true);
	}

	/*
	 * The names under which callers ask for the same actions.
	 */

	/** As {@link #addLocation(Context, RequestData)}. */
	public static void addRequest(Context ctx, RequestData request)
	{
		addLocation(ctx, request);
	}

	/** As {@link #isLocationFavorite(Context, RequestData)}. */
	public static boolean isRequestFavorite(Context ctx, RequestData request)
	{
		return isLocationFavorite(ctx, request);
	}

	/** As {@link #setLocationFavorite(Context, RequestData, boolean)}. */
	public static void setRequestFavorite(Context ctx, RequestData request, boolean isFavorite)
	{
		setLocationFavorite(ctx, request, isFavorite);
	}

	/** As {@link #isConnectionFavorite(Context, Connection)}. */
	public static boolean isConnectionStored(Context ctx, Connection connection)
	{
		return isConnectionFavorite(ctx, connection);
	}

	/** For a station: as {@link #isStationFavorite(Context, Location2)}. */
	public static boolean isLocationFavorite(Context ctx, Location2 station)
	{
		// Overload resolution picks this for a Location2 argument, so the STBOARD setting is never
		// consulted here.
		return isStationFavorite(ctx, station);
	}

	/** For a station: as {@link #updateStationFavorite(Context, Location2, boolean)}. */
	public static void setLocationFavorite(Context ctx, Location2 station, boolean isFavorite)
	{
		updateStationFavorite(ctx, station, isFavorite);
	}
}
