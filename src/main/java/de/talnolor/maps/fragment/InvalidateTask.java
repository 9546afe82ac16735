/*
 * Asks the owner's map view to redraw, which may be done from any thread, and then clears the
 * owner's pending update reference.
 */
package de.talnolor.maps.fragment;

class InvalidateTask implements Runnable {
	
	final MapFragment owner;

	InvalidateTask(MapFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.mapView.postInvalidate();
		owner.pendingUpdate = null;
	}
	
}
