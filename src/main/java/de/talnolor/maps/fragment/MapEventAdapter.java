/*
 * Forwards selection and deselection of map objects to the owner's listener. Each event wraps the
 * object's coordinates in a new PointLayer and is passed on through onLayerEvent.
 */
package de.talnolor.maps.fragment;

import de.talnolor.data.Location2;
import de.talnolor.maps.tiles.MapObjectDeselectListener;
import de.talnolor.maps.tiles.MapObjectSelectListener;
import de.talnolor.maps.layer.PointLayer;

class MapEventAdapter implements MapObjectSelectListener, MapObjectDeselectListener {

	final MapFragment owner;
	
	MapEventAdapter(MapFragment owner){
		this.owner = owner;
	}

	@Override
	public void onMapObjectSelected(Location2 mapObject) {
		// The owner's listener may be unset; the event is then dropped without any other effect.
		if(owner.listener != null) {
			owner.listener.onLayerEvent(new PointLayer(mapObject.getCoordinates()));
		}
	}

	@Override
	public void onMapObjectDeselected(Location2 mapObject) {
		if(owner.listener != null) {
			owner.listener.onLayerEvent(new PointLayer(mapObject.getCoordinates()));
		}
	}
	
}
