/*
 * Hands out notification ids kept in the "notificationIDs" key-value store, where each id is
 * stored as both key and value. allocateId picks the lowest free id and can reserve it at once;
 * releaseId frees it again.
 */
package de.talnolor.notification;

import android.content.Context;

import de.talnolor.cache.KeyValueStore;
import de.talnolor.util.StringCodec;

import java.util.BitSet;
import java.util.Enumeration;

public class NotificationIdStore {

    public static int allocateId(Context ctx, boolean reserve) {
        int newId = 0;

        final KeyValueStore store = KeyValueStore.open(ctx, "notificationIDs");

        // Values are the UTF-8 bytes of the decimal id; a non-numeric value would make
        // Integer.valueOf throw NumberFormatException.
        Enumeration notificationIDs = store.values();

        if (notificationIDs.hasMoreElements()) {
            final BitSet gapFinder = new BitSet();
            while (notificationIDs.hasMoreElements()) {
                gapFinder.set(Integer.valueOf(StringCodec.decodeUtf8((byte[]) notificationIDs.nextElement())));
            }

            int i = 0;
            // If every id from 0 to n-1 is taken, for example {0, 1, 2}, the loop stops at
            // length() and yields 3; an empty store yields 0.
            while (i < gapFinder.length() && gapFinder.get(i)) {
                i++;
            }

            // The lowest id not yet stored. For example, ids {0, 1, 3} give the new id 2.
            newId = i;
        }

        if (reserve) {
            saveId(ctx, newId);
        }

        return newId;
    }

    public static void saveId(Context ctx, int id) {
        final KeyValueStore idStore = KeyValueStore.open(ctx, "notificationIDs");
        idStore.put("" + id, "" + id);
    }

    public static void releaseId(Context ctx, int id) {
        final KeyValueStore idStore = KeyValueStore.open(ctx, "notificationIDs");
        idStore.remove(id + "");
    }

}
