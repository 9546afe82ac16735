/*
 * Marks one station item, taking its coordinates and name from the item's location. It has no live
 * location and type 0, so setPosition in the base class always sets both overlay texts to null.
 */
package de.talnolor.maps.marker2;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import de.talnolor.maps.LiveMapMarker;
import de.talnolor.maps.MapItem;
import de.talnolor.maps.StationMarkerType;
import de.talnolor.maps.fragment.MapFragment;

public class StopMarker extends AbstractMapMarker {

    private final MapItem journey;

    public StopMarker(@NonNull MapItem journey, Bitmap icon, @NonNull MapFragment model) {
        // The marker is enabled for every item type except STOPOVER.
        super(icon, model, journey.getLocation().getCoordinates(), journey.getLocation().getName(), journey.getType() != StationMarkerType.STOPOVER);
        this.journey = journey;
    }

    @Override
    public MapItem getMapObject() {
        return journey;
    }

    @Override
    public LiveMapMarker getLocation() {
        // A null location makes the base class clear the texts on each position change.
        return null;
    }

    @Override
    public void setZIndex(int index) {

    }

    @Override
    public int getType() {
        // Type 0 sets neither the name bit nor the delay bit.
        return 0;
    }

}
