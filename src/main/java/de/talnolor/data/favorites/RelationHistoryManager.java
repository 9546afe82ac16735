package de.talnolor.data.favorites;

import android.content.Context;

import de.talnolor.data.h.remote.BinaryResult;
import de.talnolor.data.h.remote.TimedResult;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.data.search.RequestBase;
import de.talnolor.data.search.stationtable.RequestData;

/**
 * The relation history: connection and station relations whose results were requested for
 * offline use. One store holds both kinds; {@link #getConnectionRelations(Context)} and
 * {@link #getStationRelations(Context)} show one kind each, {@link #getInstance(Context)} both.
 */
public class RelationHistoryManager extends FavoriteCollection
{
	private static RelationStore store;
	private static RelationHistoryManager all;
	private static RelationHistoryManager connections;
	private static RelationHistoryManager stations;

	private static final FavoriteFilter CONNECTIONS = new FavoriteFilter()
	{
		@Override
		public boolean accepts(FavoriteItem item)
		{
			return item instanceof TripItemWithDetails;
		}
	};

	private static final FavoriteFilter STATIONS = new FavoriteFilter()
	{
		@Override
		public boolean accepts(FavoriteItem item)
		{
			return item instanceof LocationItemWithDetails;
		}
	};

	private RelationHistoryManager(FavoriteStore storage, FavoriteFilter filter)
	{
		super(storage, filter);
	}

	private static RelationStore getStore(Context ctx)
	{
		if (store == null)
		{
			store = new RelationStore(ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx);
		}
		return store;
	}

	/**
	 * Both kinds of relations.
	 */
	public static synchronized RelationHistoryManager getInstance(Context ctx)
	{
		if (all == null)
		{
			all = new RelationHistoryManager(getStore(ctx), null);
		}
		return all;
	}

	public static synchronized RelationHistoryManager getConnectionRelations(Context ctx)
	{
		if (connections == null)
		{
			connections = new RelationHistoryManager(getStore(ctx), CONNECTIONS);
		}
		return connections;
	}

	public static synchronized RelationHistoryManager getStationRelations(Context ctx)
	{
		if (stations == null)
		{
			stations = new RelationHistoryManager(getStore(ctx), STATIONS);
		}
		return stations;
	}

	public static RelationHistoryManager getConnectionHistory(Context ctx)
	{
		return getConnectionRelations(ctx);
	}

	public static RelationHistoryManager getStationHistory(Context ctx)
	{
		return getStationRelations(ctx);
	}

	/**
	 * The list the relation of the request belongs to.
	 */
	public static RelationHistoryManager forRequest(Context ctx, RequestBase request)
	{
		return request instanceof ConnectionRequest ? getConnectionRelations(ctx) : getStationRelations(ctx);
	}

	/**
	 * A new, empty entry for the request; null for other request types.
	 */
	private static FavoriteItem newEntry(RequestBase request)
	{
		if (request instanceof ConnectionRequest)
		{
			return new TripItemWithDetails((ConnectionRequest) request);
		}
		if (request instanceof RequestData)
		{
			return new LocationItemWithDetails((RequestData) request);
		}
		return null;
	}

	/**
	 * The stored relation of the request, or null.
	 */
	public RelationHistoryEntry getEntry(RequestBase request)
	{
		FavoriteItem probe = request != null ? newEntry(request) : null;
		if (probe == null)
		{
			return null;
		}
		FavoriteItem item = storage.get(probe.getKey());
		return item instanceof RelationHistoryEntry ? (RelationHistoryEntry) item : null;
	}

	public RelationHistoryEntry findEntry(ConnectionRequest request)
	{
		return getEntry(request);
	}

	public int getEntryCount()
	{
		return size();
	}

	/**
	 * The server accepted the request: keep its pending result (time and URL).
	 */
	public synchronized void recordTimedResult(TimedResult result)
	{
		FavoriteItem item = entryFor(result.getRequest());
		if (item != null)
		{
			((RelationHistoryEntry) item).setStopDetails(result);
			storage.save(item);
			save();
		}
	}

	/**
	 * The result data arrived: keep it for offline use.
	 */
	public synchronized void recordBinaryResult(BinaryResult result)
	{
		FavoriteItem item = entryFor(result.getRequest());
		if (item != null)
		{
			((RelationHistoryEntry) item).setLineDetails(result);
			storage.save(item);
			save();
		}
	}

	private FavoriteItem entryFor(RequestBase request)
	{
		RelationHistoryEntry stored = getEntry(request);
		if (stored != null)
		{
			((FavoriteItem) stored).setListener(null);
			return (FavoriteItem) stored;
		}
		FavoriteItem item = newEntry(request);
		if (item != null)
		{
			item.setTimestamp(de.talnolor.util.CalendarProvider.getInstance().getTimeMillis());
		}
		return item;
	}

	/**
	 * Remove the relation (the delete action of its history row), as {@link #remove(FavoriteItem)}.
	 */
	public void open(FavoriteItem item)
	{
		remove(item);
	}
}
