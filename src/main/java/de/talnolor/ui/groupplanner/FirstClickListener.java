/*
 * Forwards a tap on the First scroll button to the ConnectionScrollListener, which in the planner
 * shows the top indicator and loads the first connections.
 */
package de.talnolor.ui.groupplanner;

import android.view.View;

class FirstClickListener implements View.OnClickListener {
	
	
	final ConnectionAdapter owner;
	final ConnectionScrollListener callback;
	
	
	
	FirstClickListener(ConnectionAdapter connectionAdapter,
			ConnectionScrollListener callback) {
		this.owner = connectionAdapter;
		this.callback = callback;
	}



	@Override
	public void onClick(View v) {
		callback.onFirstClicked();
	}

}
