/*
 * One row of location search results. It holds a display name, an optional subtitle and icon, the
 * location, a selection flag, a counter and four boolean type flags derived from an integer type.
 * Merging can widen the flags later, and getScore ranks the entry from them.
 */
package de.talnolor.android;

import android.graphics.drawable.Drawable;

import de.talnolor.data.Location2;
import de.talnolor.util.StationIconFactory;

class LocationEntry
{
    final LocationSearchAdapter owner;
    String name;
    String subtitle;
    Drawable icon;
    Location2 location;
    boolean selected;
    int count;
    boolean typeFirst;
    boolean typeSecond;
    boolean typeThird;
    boolean typeFourth;
    
    /**
     * The type code as given; reset rebuilds the flags from it, dropping any flags added by
     * merging.
     */
    private int type;

    public LocationEntry(LocationSearchAdapter owner, String name, String subtitle, Drawable icon, Location2 location, int type)
    {
        super();
        this.owner = owner;
        this.name = name;
        this.subtitle = subtitle;
        this.icon = icon;
        this.location = location;
        this.type = type;
        applyType();
    }

    public LocationEntry(LocationSearchAdapter owner, Location2 location, int type)
    {
        // Uses the location's own name, no subtitle, and an icon built from the location.
        this(owner, location.getName(), null, new StationIconFactory(owner.app.getContext(), location).getIcon(), location, type);
    }

    private void applyType()
    {
        typeFirst = false;
        typeSecond = false;
        typeThird = false;
        typeFourth = false;
        // Types 0 to 3 each set exactly one flag; any other value leaves all four false.
        switch (this.type)
        {
            case 0:
                typeFirst = true;
                break;
            case 1:
                typeSecond = true;
                break;
            case 2:
                typeThird = true;
                break;
            case 3:
                typeFourth = true;
                break;
        }
    }

    public void reset()
    {
        applyType();
        this.selected = false;
        this.count = 0;
    }

    public int getScore()
    {
        // A selected entry outranks all others; otherwise the highest flag wins in the order
        // first, third, second, fourth, so an entry with typeSecond and typeThird scores 3.
        if (selected) {
            return 100;
        }
        if (typeFirst) {
            return 4;
        }
        if (typeThird) {
            return 3;
        }
        if (typeSecond) {
            return 2;
        }
        if (typeFourth) {
            return 1;
        }
        return 0;
    }

    @Override
    public String toString()
    {
        return this.name;
    }
}
