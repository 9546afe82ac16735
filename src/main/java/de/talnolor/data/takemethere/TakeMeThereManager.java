/*
 * Keeps up to maxItemCount saved destinations. Each is stored under its key in three key-value
 * stores (serialized location, name, slot position), and the items array maps each slot index to
 * the key in it. On creation and on refresh, the array is rebuilt from every key in the location
 * store. Items with a valid position take their slot first; the rest get the lowest free slots and
 * are written back, and any that find none stay in storage without a slot. storeItem, removeItem
 * and removeAt change storage and the array together; getItemAt and lastFilledIndex read only the
 * array.
 */
package de.talnolor.data.takemethere;

import android.content.Context;

import de.talnolor.app.AppSettings;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.data.Location2;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class TakeMeThereManager
{

    private final Context context;
    private final int maxItemCount;
    /**
     * Slot index to key, with null for an empty slot. Its length always equals maxItemCount.
     */
    private String[] items;
    /**
     * Created once by getInstance and then reused.
     */
    private static TakeMeThereManager instance = null;

    private TakeMeThereManager(Context context)
    {
        this.context = context;
        // Read only in the constructor, so a changed setting applies only to a new instance. With
        // the default 5, slots are 0 to 4.
        maxItemCount = AppSettings.getInstance().getInt("TAKEMETHERE_MAX_ITEM_COUNT", 5);
        reload();
    }

    /**
     * reads the items from the storage and initializes the "dynamic cache"
     */
    private void reload()
    {
        // A fresh array drops every slot assignment before the slots are rebuilt from storage.
        items = new String[maxItemCount];
        for (int i = 0; i < items.length; i++)
        {
            items[i] = null;
        }

        List<TakeMeThereItem> itemStore = new ArrayList<TakeMeThereItem>();
        // The location store decides which keys exist. A key present only in the name or position
        // store is ignored.
        Enumeration<String> e = locationStore().keys();
        while (e.hasMoreElements())
        {
            itemStore.add(getItem(e.nextElement()));
        }

        // place all items that have a valid position first:
        for (TakeMeThereItem item : itemStore)
        {
            // If two stored items claim the same slot, the one enumerated later wins it in the
            // array. Both stay in storage.
            if (item.getPosition() >= 0 && item.getPosition() < maxItemCount)
            {
                items[item.getPosition()] = item.getKey();
            }
        }

        for (TakeMeThereItem item : itemStore)
        {
            if (item.getPosition() >= 0 && item.getPosition() < maxItemCount)
            {
                continue;
            }

            // found an item without position:
            int firstFree;
            // Finds the lowest empty slot. For example, with max 5 and slots 0 and 2 taken,
            // firstFree stops at 1.
            for (firstFree = 0; firstFree < maxItemCount && items[firstFree] != null; firstFree++)
                ;

            if (firstFree == maxItemCount)
            {
                // All slots are full, so this item and any later unplaced ones stay in storage
                // without a slot.
                break;
            }

            item.setPosition(firstFree);
            // Writes the new position and claims the slot in items, so the next scan sees it
            // taken.
            storeItem(item);
        }
    }

    private KeyValueStore iconStore()
    {
        // Each call opens the store by name anew. All three stores use the item key.
        return KeyValueStore.open(context, "takemethere_icon");
    }

    private KeyValueStore locationStore()
    {
        return KeyValueStore.open(context, "takemethere_location");
    }

    private KeyValueStore positionStore()
    {
        return KeyValueStore.open(context, "takemethere_position");
    }

    /**
     * Not synchronized. The first Context passed is kept for the life of the instance.
     */
    public static TakeMeThereManager getInstance(Context context)
    {
        if (instance == null)
            instance = new TakeMeThereManager(context);
        return instance;
    }

    public int getMaxItemCount()
    {
        return maxItemCount;
    }

    /**
     * Highest slot holding a key, or -1 when every slot is empty. Lower slots may still be null.
     */
    public int lastFilledIndex()
    {
        for (int j = items.length - 1; j >= 0; j--)
        {
            if (items[j] != null)
            {
                return j;
            }
        }
        return -1;
    }

    public TakeMeThereItem getItem(String key)
    {
        TakeMeThereItem item = null;

        // Returns null for a key with no stored location.
        if (locationStore().containsKey(key))
        {
            item = new TakeMeThereItem();
            item.setKey(key);
            item.setLocation(Location2.parse2(null, locationStore().getString(key)));
            item.setName(iconStore().getString(key));

            String pos = positionStore().getString(key);
            // A missing position reads as -1 (unplaced). A non-numeric stored value throws
            // NumberFormatException.
            int posIndex = pos != null ? Integer.parseInt(pos) : -1;
            item.setPosition(posIndex);
        }
        return item;
    }

    public TakeMeThereItem getItemAt(int index)
    {
        // index must be between 0 and maxItemCount-1.
        return getItem(items[index]);
    }

    public void storeItem(TakeMeThereItem item)
    {
        int position = item.getPosition();
        String key = item.getKey();
        // For example, with max 5, position 5 or -1 throws here before anything is changed.
        if (position < 0 || position >= maxItemCount)
        {
            throw new IllegalArgumentException(
                    "Invalid position " + position + " for TMT item. Must be between 0 and " + maxItemCount);
        }
        // A different key already in the target slot is removed completely, from all three stores
        // and from the array.
        if (items[position] != null && !items[position].equals(key))
        {
            removeItem(items[position]);
        }
        // Frees any other slot this key held, so a key occupies at most one slot.
        clearEntry(key);
        items[position] = key;
        // item.getLocation() must not be null here.
        locationStore().put(key, item.getLocation().toSerializedString());
        iconStore().put(key, item.getName());
        positionStore().put(key, String.valueOf(position));
    }

    public void removeItem(String key)
    {
        if (key != null)
        {
            locationStore().remove(key);
            iconStore().remove(key);
            positionStore().remove(key);
            // Also frees the key's slot in the array, if it had one.
            clearEntry(key);
        }
    }

    public void removeAt(int delIndex)
    {
        // Shifts every later slot down by one and rewrites each moved item's stored position. For
        // example, with max 5, removeAt(1) moves slot 2 to 1, 3 to 2 and 4 to 3, then empties slot
        // 4.
        if (delIndex < maxItemCount - 1)
        {
            for (int i = delIndex; i < maxItemCount - 1; i++)
            {
                items[i] = items[i + 1];
                // storeItem's clearEntry also empties slot i+1, which still held this key. The
                // next iteration refills that slot.
                if (items[i] != null)
                {
                    TakeMeThereItem item = getItem(items[i]);
                    item.setPosition(i);
                    storeItem(item);
                }
            }
            // After the shift the last slot is empty.
            items[maxItemCount - 1] = null;
        }
    }

    private void clearEntry(String key)
    {
        for (int j = 0; j < items.length; j++)
        {
            // Calling equals on key means null slots never match. key itself must not be null.
            if (key.equals(items[j]))
            {
                items[j] = null;
            }
        }
    }

    public void refresh()
    {
        // Rebuilds the slots from storage, picking up changes made to the stores outside this
        // instance.
        reload();
    }
}
