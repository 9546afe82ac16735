/*
 * One-shot global layout listener for the owner's map view: the first time it is called, it
 * unregisters itself and then calls the owner's onMapAttached.
 */
package de.talnolor.maps.fragment;

import android.view.ViewTreeObserver;

import de.talnolor.util.AndroidUtils;

class LayoutWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

	final MapFragment owner;
	
	LayoutWatcher(MapFragment owner){
		this.owner = owner;
	}
	
	@Override
	public void onGlobalLayout() {
		// Before API 16 only removeGlobalOnLayoutListener exists; from API 16 on, the method named
		// removeOnGlobalLayoutListener is used.
		if (AndroidUtils.getSdkVersion() < 16) {
			owner.mapView.getViewTreeObserver()
			.removeGlobalOnLayoutListener(this);
		} else {
			owner.mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
		owner.onMapAttached();
	}
	
}
