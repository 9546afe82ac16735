/*
 * Hides the First button on the UI thread; INVISIBLE keeps its space so the other buttons do not
 * shift.
 */
package de.talnolor.ui.groupplanner;

import android.view.View;

class HideFirstButtonTask implements Runnable {
	
	
	final ConnectionAdapter owner;
	
	

	HideFirstButtonTask(ConnectionAdapter connectionAdapter) {
		this.owner = connectionAdapter;
	}



	@Override
	public void run() {
		owner.firstButton.setVisibility(View.INVISIBLE);
	}

}
