/*
 * Receives station results for the list fragment, sorts them by distance and hands them to the UI
 * thread, or hands a failure over for a toast. Cancellation is ignored.
 */
package de.talnolor.maps.fragment2;

import android.os.Handler;
import android.os.Looper;

import de.talnolor.maps.MapItem;
import de.talnolor.maps.hint.LayerDataCallback;

import java.util.Collections;
import java.util.Vector;

class StationLoadCallback implements LayerDataCallback
{
	final LiveMapListFragment owner;

	StationLoadCallback(LiveMapListFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCancelled()
	{
	}

	@Override
	public void onResult(Vector<MapItem> results)
	{
		if (results != null)
		{
			// Sorting is done here before posting, so the UI thread only swaps the data; a null
			// result is passed on unsorted.
			Collections.sort(results, owner.comparators.get("DISTANCE"));
		}

		// The posted runnable runs on the UI thread, whichever thread the fetcher calls back on.
		new Handler(Looper.getMainLooper()).post(new StationResultsRunnable(this, results));
	}

	@Override
	public void onFailure()
	{
		new Handler(Looper.getMainLooper()).post(new LoadFailRunnable(this));
	}
}
