/*
 * Handles taps and long presses on map overlays. It asks the owner to resolve the overlay to a
 * location and a stop, and reports them to the owner's listener as route and journey layers. A tap
 * sends one group event. A long press sends a group removal and a category event, and may also
 * reveal the overlay's text.
 */
package de.talnolor.maps.fragment;

import de.talnolor.data.JourneyAccess;
import de.talnolor.data.Location2;
import de.talnolor.maps.overlay.MapOverlay;
import de.talnolor.maps.tiles.ItemLongPressListener;
import de.talnolor.maps.tiles.ItemTapListener;
import de.talnolor.maps.layer.JourneyLayer;
import de.talnolor.maps.layer.RouteLayer;

class TapListener implements ItemTapListener, ItemLongPressListener{
	
	final MapFragment owner;
	
	TapListener(MapFragment owner){
		this.owner = owner;
	}

	@Override
	public void onItemSelected(MapOverlay overlay) {
		Location2 loc = owner.findLocationForMarker(overlay);
		// Nothing is reported when no listener is set or when the overlay resolves to no location.
		if(owner.listener != null && loc != null) {
			owner.listener.onGroupEvent(new RouteLayer(loc));
		}
	}

	@Override
	public boolean onItemLongPressed(MapOverlay overlay) {
		Location2 loc = owner.findLocationForMarker(overlay);
		if(owner.listener != null && loc != null) {
			owner.listener.onGroupRemoved(new RouteLayer(loc));
		}
		JourneyAccess access = owner.findStopForMarker(overlay);
		if (owner.listener != null && access != null) {
			owner.listener.onCategoryEvent(new JourneyLayer(access));
		}
		
		// The return value is the inverse of auto update: with auto update on, the text is shown
		// and false is returned; with it off, true is returned.
		if (owner.isAutoUpdate()){
			overlay.setTextVisible(true);
		}
		
		return !owner.isAutoUpdate();
	}
	
}
