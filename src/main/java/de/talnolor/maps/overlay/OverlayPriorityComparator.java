package de.talnolor.maps.overlay;

import java.util.Comparator;

/**
 * OverlayPriorityComparator compares overlays lesser than
 * another when their z-index is below the z-index of the
 * other. 
 * 
 * If the z-index of both overlays is the same, the overlay
 * located at lower indices in the OverlayList is treated as
 * element with lower priority. 
 */
class OverlayPriorityComparator implements Comparator {
	
	/**
	 * Compares by z-index only; the owner is not consulted in compare.
	 */
	final OverlayList owner;
	OverlayPriorityComparator(OverlayList owner) {
		this.owner = owner;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		// Non-MapOverlay arguments throw ClassCastException. Comparing rather than subtracting
		// keeps the sign right at the MAX_VALUE default: MAX_VALUE minus -1 would wrap to a
		// negative number.
		return compareZIndex((MapOverlay)o1, (MapOverlay)o2);
	}

    /**
     * Compares two objects according to their z-order.
     * 
     * @param a the first object.
     * @param b the second object.
     * @return a value lesser than 0 if a is lesser than b, 0 if both are
     * 		equal, a value greater than 0 if a is greater to b.
     */
	public int compareZIndex(MapOverlay a, MapOverlay b) {
		// Two equal z-indices keep their order, since the sort is stable,
		// so that overlay1 comes before overlay2 when 
		// overlay1 was added earlier.
		return a.getZIndex() < b.getZIndex() ? -1 : (a.getZIndex() == b.getZIndex() ? 0 : 1);
	}
}
