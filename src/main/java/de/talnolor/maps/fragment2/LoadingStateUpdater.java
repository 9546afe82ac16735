/*
 * Switches the station list fragment between its loading state, with only the progress bar
 * visible, and its result state, with only the list visible.
 */
package de.talnolor.maps.fragment2;

import android.view.View;

class LoadingStateUpdater implements Runnable
{
	final LiveMapListFragment owner;
	final boolean loading;

	LoadingStateUpdater(LiveMapListFragment stationListFragment, boolean loading)
	{
		this.owner = stationListFragment;
		this.loading = loading;
	}

	@Override
	public void run()
	{
		// Each view is null until onCreateView has run, so a posted update that arrives before
		// then changes nothing.
		if (owner.progressBar != null)
		{
			owner.progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
		}

		if (owner.listView != null)
		{
			owner.listView.setVisibility(loading ? View.GONE : View.VISIBLE);
		}
	}
}
