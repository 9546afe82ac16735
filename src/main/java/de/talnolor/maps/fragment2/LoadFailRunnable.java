/*
 * Reports a failed station load on the UI thread with a short toast and hides the progress
 * indicator.
 */
package de.talnolor.maps.fragment2;

import android.widget.Toast;

import de.talnolor.android.vvw.R;

class LoadFailRunnable implements Runnable
{
	final StationLoadCallback owner;

	LoadFailRunnable(StationLoadCallback stationsLoadCallback)
	{
		this.owner = stationsLoadCallback;
	}

	@Override
	public void run()
	{
		String text = owner.owner.appContext.getContext().getString(R.string.haf_map_list_load_fail);

		// Cancels any toast still on screen so repeated failures replace one another instead of
		// queueing up.
		if (owner.owner.toast != null)
		{
			owner.owner.toast.cancel();
		}
		owner.owner.toast = Toast.makeText(owner.owner.appContext.getContext(), text, Toast.LENGTH_SHORT);
		owner.owner.toast.show();

		// Leaves the loading state so the list view is shown again after the failure.
		owner.owner.showLoading(false);
	}
}
