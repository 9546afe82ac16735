/*
 * Replaces the planner's rows with the results adapter's empty view, after passing the error
 * message to that adapter as its category.
 */
package de.talnolor.ui.groupplanner;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

class EmptyStateTask implements Runnable {
	
	
	final ConnectionRequestCallback owner;
	final String message;



	EmptyStateTask(ConnectionRequestCallback connectionRequestCallback, String message) {
		this.owner = connectionRequestCallback;
		this.message = message;
	}



	@Override
	public void run() {
		owner.owner.resultsAdapter.setCategory(message);
		// Cleared before setViews so the footer returns the new list; rebuildViews is called
		// directly because this task already runs through runOnUiThread.
		owner.owner.adapter.setLoading(false);
		List<View> views = new ArrayList<View>(1);
		views.add(owner.owner.resultsAdapter.getEmptyView(null));
		owner.owner.adapter.setViews(views);
		owner.owner.setLoadingVisible(false);
		owner.owner.expandView.rebuildViews();
	}

}
