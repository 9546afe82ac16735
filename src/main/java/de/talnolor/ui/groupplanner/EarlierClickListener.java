/*
 * Forwards a tap on the Earlier scroll button to the ConnectionScrollListener, which in the
 * planner shows the top indicator and loads earlier connections.
 */
package de.talnolor.ui.groupplanner;

import android.view.View;

class EarlierClickListener implements View.OnClickListener {
	
	final ConnectionAdapter owner;
	final ConnectionScrollListener callback;
	
	
	
	EarlierClickListener(ConnectionAdapter connectionAdapter,
			ConnectionScrollListener callback) {
		this.owner = connectionAdapter;
		this.callback = callback;
	}



	@Override
	public void onClick(View v) {
		callback.onEarlierClicked();
	}

}
