/*
 * Keeps at most one selected location on the map as an extra marker built from a station icon at
 * zoom 14. select replaces any previous selection, while toggle alternates between selecting a
 * location and clearing, tracking the shown marker in selectedMarker.
 */
package de.talnolor.maps.hints;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.Location2;
import de.talnolor.maps.MapItem;
import de.talnolor.maps.StationMarkerType;
import de.talnolor.maps.marker.MapMarker;
import de.talnolor.maps.view.MapView2;
import de.talnolor.util.StationIconFactory;

/**
 * Creates secondary indicator markers on the map usually used for selections.
 * Select and unselect a {@link Location2} with {@link #select(Location2)}.
 */
public class SelectionManager {
    private MapMarker pendingMarker;
    private MapMarker selectedMarker;
    private MapView2 factory;
    private Location2 selected;
    private Context context;

    /**
     * Creates a new selection manager.
     *
     * @param context the environment context
     * @param factory the map view
     */
    public SelectionManager(@NonNull Context context, @NonNull MapView2 factory) {
        this.context = context;
        this.factory = factory;
    }

    /**
     * Does nothing when no marker is pending; removal goes through the map view by location, and
     * selectedMarker is reset too, so a direct select() also clears what toggle tracks.
     */
    private void clearSelection() {
        if (pendingMarker != null) {
            pendingMarker.setSelected(false, context);
            factory.removeTripMarker(selected);
            pendingMarker = null;
            selected = null;
            selectedMarker = null;
        }
    }

    public MapMarker select(Location2 loc) {
        clearSelection();
        // A null or already selected location only clears, so null is returned.
        if (loc != null && !loc.isSelected()) {
            MapItem item = new MapItem(loc,
                    new StationIconFactory(
                            context, loc)
                            .getBitmapForZoom(14.0F),
                    StationMarkerType.NORMAL);
            pendingMarker = factory.addMarker(item);
            pendingMarker.setSelected(true, context);
            selected = loc;
        }
        return pendingMarker;
    }

    public boolean hasSelection() {
        return selected != null;
    }

    public Location2 getSelection() {
        return selected;
    }

    public MapMarker toggle(Location2 loc) {
        // With nothing tracked the location is selected and shown; otherwise the selection is
        // cleared and null returned, so toggle(x) twice ends with no selection.
        if (selectedMarker == null) {
            selectedMarker = select(loc);
            if (selectedMarker != null) {
                selectedMarker.setVisible(true);
            }
        } else {
            selectedMarker = select(null);
        }
        return selectedMarker;
    }

    public MapMarker getCurrentMarker(Location2 destLoc) {
        return selectedMarker;
    }
}
