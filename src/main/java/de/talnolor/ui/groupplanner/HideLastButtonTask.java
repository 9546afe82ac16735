/*
 * Hides the Last button on the UI thread; INVISIBLE keeps its space so the other buttons do not
 * shift.
 */
package de.talnolor.ui.groupplanner;

import android.view.View;

class HideLastButtonTask implements Runnable {
	
	final ConnectionAdapter owner;
	

	HideLastButtonTask(ConnectionAdapter connectionAdapter) {
		this.owner = connectionAdapter;
	}



	@Override
	public void run() {
		owner.lastButton.setVisibility(View.INVISIBLE);
	}

}
