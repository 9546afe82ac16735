/*
 * Shows or hides the adapter's bottom loading indicator when run on the UI thread; GONE drops it
 * from layout so a hidden indicator takes no space.
 */
package de.talnolor.ui.groupplanner;

import android.view.View;

class BottomLoadingToggle implements Runnable {
	
	
	final ConnectionAdapter owner;
	final boolean visible;
	
	
	
	BottomLoadingToggle(ConnectionAdapter connectionAdapter,
			boolean visible) {
		this.owner = connectionAdapter;
		this.visible = visible;
	}



	@Override
	public void run() {
		if(visible) {
			owner.loadingBottom.setVisibility(View.VISIBLE);
		} else {
			owner.loadingBottom.setVisibility(View.GONE);
		}
		
	}

}
