/*
 * Base for all favorite entries. It holds the favorite flag, a timestamp in milliseconds and a
 * usage count, and reports changes to one FavoriteItemListener. Subclasses supply the key and the
 * stored bytes, which PreferenceFavoriteStore reads when saving.
 */
package de.talnolor.data.favorites;

import de.talnolor.util.CalendarProvider;

public abstract class FavoriteItem
{
	private boolean favorite = false;
	private long timestamp = 0;
	private int usageLevel = 0;

	protected FavoriteItemListener listener;

	public void setListener(FavoriteItemListener listener)
	{
		this.listener = listener;
	}

	public boolean isFavorite()
	{
		return favorite;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public int getUsageLevel()
	{
		return usageLevel;
	}

	public abstract String getKey();

	abstract byte[] toBytes();

	public boolean isLocked()
	{
		return false;
	}

	public void setFavorite(boolean isFavorite)
	{
		updateFavorite(isFavorite, false);
	}

	public void updateFavorite(boolean isFavorite, boolean updateTimestamp)
	{
		// && binds first, so the block runs on a change of value or on a refresh of an existing
		// favorite. updateFavorite(true, true) on a favorite renews the timestamp and notifies;
		// updateFavorite(false, true) on a non-favorite does nothing.
		if (favorite != isFavorite || isFavorite && updateTimestamp)
		{
			favorite = isFavorite;
			if (updateTimestamp)
			{
				timestamp = CalendarProvider.getInstance().getTimeMillis();
			}
			if (listener != null)
			{
				listener.onFavoriteChanged(this);
			}
		}
	}

	public void incrementUsage()
	{
		usageLevel++;
		// Usage also moves the timestamp to now and notifies through setTimestamp.
		setTimestamp(CalendarProvider.getInstance().getTimeMillis());
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
		if (listener != null) {
			listener.onItemUpdated(this);
		}
	}

	/**
	 * Unlike setTimestamp this does not notify; the stores use it when restoring an item.
	 */
	protected void setUsageLevel(int usageLevel)
	{
		this.usageLevel = usageLevel;
	}

	public String getDescription()
	{
		return null;
	}

	public void setDescription(String description)
	{
		// ignore
	}
}
