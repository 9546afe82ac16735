/*
 * Mutable holder for one saved destination: a store key, a display name, a Location2 and a slot
 * position, where -1 marks an item not placed in a slot.
 */
package de.talnolor.data.takemethere;

import de.talnolor.data.Location2;

public class TakeMeThereItem implements Cloneable {

    private Location2 location;
    private String key;
    private int position;
    private String name;

    public TakeMeThereItem() {
        // No key, name or location, and position -1, which TakeMeThereManager treats as unplaced.
        this(null, null, null, -1);
    }

    public TakeMeThereItem(String key, String name, Location2 location, int position) {
        this.location = location;
        this.key = key;
        this.name = name;
        this.position = position;
    }

    public boolean hasNoLocation() {
        // TakeMeThereManager.storeItem needs a location, because it calls toSerializedString on
        // it.
        return location == null;
    }

    public Location2 getLocation() {
        return location;
    }

    public void setLocation(Location2 location) {
        this.location = location;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;

    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Object.clone makes a shallow copy, so the copy shares the same Location2 instance.
        return super.clone();
    }
}
