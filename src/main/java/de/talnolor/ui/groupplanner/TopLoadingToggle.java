/*
 * Shows or hides the adapter's top loading indicator when run on the UI thread; GONE drops it from
 * layout so a hidden indicator takes no space.
 */
package de.talnolor.ui.groupplanner;

import android.view.View;

class TopLoadingToggle implements Runnable {
	
	
	final ConnectionAdapter owner;
	final boolean visible;
	
	
	
	TopLoadingToggle(ConnectionAdapter connectionAdapter,
			boolean visible) {
		this.owner = connectionAdapter;
		this.visible = visible;
	}



	@Override
	public void run() {
		if(visible) {
			owner.loadingTop.setVisibility(View.VISIBLE);
		} else {
			owner.loadingTop.setVisibility(View.GONE);
		}
		
	}

}
