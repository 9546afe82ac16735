/*
 * Puts a finished station result into the list adapter on the UI thread and leaves the loading
 * state.
 */
package de.talnolor.maps.fragment2;

import java.util.Vector;

class StationResultsRunnable implements Runnable
{
	final StationLoadCallback owner;
	final Vector results;

	StationResultsRunnable(StationLoadCallback stationsLoadCallback, Vector results)
	{
		this.owner = stationsLoadCallback;
		this.results = results;
	}

	@Override
	public void run()
	{
		// A null result goes to setItems as null, which takes its clear branch; the adapter is
		// notified afterwards so the list redraws.
		owner.owner.adapter.setItems(results);
		owner.owner.adapter.notifyDataSetChanged();
		owner.owner.showLoading(false);
		owner.owner.updateProgress(owner.owner.loadDelayMs);
	}
}
