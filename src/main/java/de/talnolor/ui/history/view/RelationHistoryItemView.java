package de.talnolor.ui.history.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.data.DateTime;
import de.talnolor.data.favorites.FavoriteItem;
import de.talnolor.data.favorites.RelationHistoryEntry;
import de.talnolor.data.h.remote.TimedResult;
import de.talnolor.util.TextFormatter;
import de.talnolor.util.ViewUtils;

import java.util.Timer;

/**
 * Base class of views that render relation history items.
 * Shows an online or offline icon depending on whether a result is available and refreshes the displayed time
 * every 10 seconds.
 */
public abstract class RelationHistoryItemView extends HistoryItemView {

	private boolean loading;

	private Timer refreshTimer;

	/**
	 * Subclasses must return a constant layout from getLayoutResource(), because it runs during
	 * super construction before their own fields are set.
	 */
	public RelationHistoryItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		inflateLayout(getLayoutResource());
	}

	public RelationHistoryItemView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		inflateLayout(getLayoutResource());
	}

	@Override
	protected void setItem(FavoriteItem item)
	{
		super.setItem(item);
		updateTime();
		// The first tick fires at once, then every 10000 ms. Each setItem call replaces the
		// previous Timer.
		scheduleRefresh();
	}

	@Override
	protected void onAttachedToWindow()
	{
		super.onAttachedToWindow();
		if (item != null) {
			scheduleRefresh();
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		cancelRefresh();
	}

	private void cancelRefresh()
	{
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	private void scheduleRefresh()
	{
		// The timer thread posts through this main-looper handler, so updateTime always touches
		// views on the UI thread.
		Handler handler = new Handler(Looper.getMainLooper());
		cancelRefresh();
		refreshTimer = new Timer();
		refreshTimer.schedule(new RefreshTimerTask(this, handler), 0, 10000);
	}

	/**
	 * Updates the status icon and the displayed time.
	 * Called every 10 seconds by the refresh timer.
	 */
	final void updateTime()
	{
		// The item must be a RelationHistoryEntry, or the cast throws.
		RelationHistoryEntry entry = (RelationHistoryEntry) item;
		final TimedResult result = entry.getResult();

		// set icon to online or offline
		ImageView iconView = (ImageView) findViewById(R.id.image_history_item);
		if (iconView != null) {
			iconView.setImageDrawable(getContext().getResources().getDrawable(getIconResource(result != null)));
		}

		// With no result, the time text is hidden and the offline icon is shown.
		final String timeDiffString = result != null ?
				TextFormatter.formatTime(getContext(), new DateTime(), result.getTime(), true)
				: null;

		ViewUtils.setTextOrHide((TextView) findViewById(R.id.text_history_item_time), timeDiffString);
	}

	protected abstract int getIconResource(boolean hasResult);

	protected abstract int getLayoutResource();

	/**
	 * Synchronized so isLoading() sees the latest flag from any thread. The indicator is optional
	 * in the layout.
	 */
	public synchronized void setLoading(boolean loading) {
		this.loading = loading;
		final View indicator = findViewById(R.id.progress_load_marker);
		if (indicator != null) {
			indicator.setVisibility(loading ? View.VISIBLE : View.GONE);
		}
	}

	public synchronized boolean isLoading() {
		return loading;
	}
}
