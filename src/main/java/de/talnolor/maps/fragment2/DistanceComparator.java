/*
 * Orders map items by their distance from the list fragment's reference point, so the nearest item
 * comes first when used for sorting.
 */
package de.talnolor.maps.fragment2;

import de.talnolor.maps.MapItem;

import java.util.Comparator;

class DistanceComparator implements Comparator<MapItem>
{
	final LiveMapListFragment owner;

	DistanceComparator(LiveMapListFragment owner)
	{
		this.owner = owner;
	}

	@Override
	public int compare(MapItem left, MapItem right)
	{
		return compareDistance(left, right);
	}

	public int compareDistance(MapItem mapPoint1, MapItem mapPoint2)
	{
		// Subtracts the two distances in metres, both taken from the owner; for example 120 m
		// against 450 m gives -330, so the left item sorts first.
		return owner.distanceOf(mapPoint1.getLocation()) - owner.distanceOf(mapPoint2.getLocation());
	}
}
