/*
 * Forwards a tap on the Later scroll button to the ConnectionScrollListener, which in the planner
 * shows the bottom indicator and loads later connections.
 */
package de.talnolor.ui.groupplanner;

import android.view.View;

class LaterClickListener implements View.OnClickListener {
	
	
	final ConnectionAdapter owner;
	final ConnectionScrollListener callback;
	

	
	
	LaterClickListener(ConnectionAdapter connectionAdapter,
			ConnectionScrollListener callback) {
		this.owner = connectionAdapter;
		this.callback = callback;
	}




	@Override
	public void onClick(View v) {
		callback.onLaterClicked();
	}

	

}
