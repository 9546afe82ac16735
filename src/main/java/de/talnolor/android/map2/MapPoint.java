package de.talnolor.android.map2;

import android.graphics.Bitmap;

import de.talnolor.data.Location2;

/** A point on the map. **/ 
public class MapPoint {

    /** X coordinate of the map point */
    public int xCoord;
    /** Y coordinate of the map point */
    public int yCoord;
    public final int priority;
    public Bitmap icon;
    public String label;
    public Location2 location;
    public int flags;
    public int index;
    public int selectedIndex = -1;


    /**
     * Stores x and y as given. flags stays 0, so toLocation builds a location without a numeric
     * id.
     */
    public MapPoint(int x, int y, int p, Bitmap i, String l) {
        xCoord = x; yCoord = y;
        priority = p; icon = i; label = l;
    }

    /** Constructor */
    public MapPoint(Location2 loc) {
        // The location's Y becomes xCoord and its X becomes yCoord. toLocation passes getY()
        // before getX().
        xCoord = loc.getY(); yCoord = loc.getX();
        location = loc;
        // Type becomes priority and numeric id becomes flags.
        priority = loc.getType();
        label = loc.getName();
        flags = loc.getNumericId();
    }

    public boolean hasLabel() {
        // An empty label counts as no label.
        return label != null && label.length() > 0;
    }

    /** @return The location referenced by this MapPoint, or a new
     *    location built from the MapPoint's label and coordinates. */
    public Location2 toLocation() {
        Location2 loc;
        if (location != null)
            loc = location;
        else {
            // A nonzero flags value is passed on as the numeric id.
            if (flags != 0)
                loc = new Location2(label, flags, getY(), getX());
            else
                loc = new Location2(label, getY(), getX());
            loc.setType(priority);
        }
        return loc;
    }


    public int getY() {
        return yCoord;
    }

    public int getX() {
        return xCoord;
    }
}
