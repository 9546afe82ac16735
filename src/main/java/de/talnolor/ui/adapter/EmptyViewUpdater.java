/*
 * Runnable that switches the overview's empty view between the loading indicator and the empty
 * text, based on the adapter's loading flag when it runs. Each child is looked up by id and
 * null-checked, so a layout that lacks either id causes no crash.
 */
package de.talnolor.ui.adapter;

import android.view.View;

import de.talnolor.android.vvw.R;

class EmptyViewUpdater implements Runnable {

	final ConnectionOverviewAdapter overview;

	EmptyViewUpdater(ConnectionOverviewAdapter connectionOverviewAdapter) {
		this.overview = connectionOverviewAdapter;
	}

	@Override
	public void run() {
		if (overview.loading) {
			if (overview.emptyView.findViewById(R.id.list_empty_loading) != null)
				overview.emptyView.findViewById(R.id.list_empty_loading).setVisibility(View.VISIBLE);
			if (overview.emptyView.findViewById(R.id.list_empty) != null)
				overview.emptyView.findViewById(R.id.list_empty).setVisibility(View.GONE);
		} else {
			if (overview.emptyView.findViewById(R.id.list_empty_loading) != null)
				overview.emptyView.findViewById(R.id.list_empty_loading).setVisibility(View.GONE);
			if (overview.emptyView.findViewById(R.id.list_empty) != null)
				overview.emptyView.findViewById(R.id.list_empty).setVisibility(View.VISIBLE);
		}
	}

}
