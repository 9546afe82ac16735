package de.talnolor.android.map2;

import android.graphics.Bitmap;

import de.talnolor.main.ListDataSource;

/**
 * Describes items to show on the map; usable as a key.
 *
 */
public class MapItemKey {

    /**
     * A specific set of coordinates to display.
     */
    private MapPoint[] points;

    private static Bitmap placeholderIcon = null; 

	/** Layer from which the markers are fetched */
	private ListDataSource layer;
	
	private int index;

    private boolean highlighted;


	public MapPoint[] getPoints() {
		return points;
	}

	@Override public boolean equals(Object other) {
        if (other instanceof MapItemKey) {
            MapItemKey that = (MapItemKey) other;
            // Layer identity, index and highlight decide equality. Points are ignored.
            return layer == that.layer && index == that.index && highlighted == that.highlighted;
        }
		return false;
	}
	
	@Override public int hashCode() {
		// layer must not be null. Example: index 3 hashes as layer plus 3 when highlighted, plus 6
		// otherwise.
		return 
                layer.hashCode() + 
                    (highlighted ? 1 : 2) * index;
	}
}
