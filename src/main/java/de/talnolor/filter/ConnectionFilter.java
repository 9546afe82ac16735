/*
 * Selects journey items by flag bits. A zero mask keeps every item; otherwise an item is kept when
 * it shares at least one bit with the mask. A null list yields an empty list.
 */
package de.talnolor.filter;

import de.talnolor.data.JourneyItem;
import de.talnolor.data.JourneyList;

import java.util.ArrayList;
import java.util.List;

public class ConnectionFilter {

    public List<JourneyItem> filterByFlags(JourneyList items, int flags) {
        ArrayList<JourneyItem> filtered = new ArrayList<JourneyItem>();

        if (items != null) {
            if (flags == 0) {
                for (int i = 0; i < items.getItemCount(); i++) {
                    filtered.add(items.getItem(i));
                }
            } else {
                for (int i = 0; i < items.getItemCount(); i++) {
                    JourneyItem item = items.getItem(i);
                    int itemFlags = item.getFlags();

                    // Example: mask 0b0101 keeps an item with flags 0b0100 and drops one with
                    // 0b0010.
                    if ((itemFlags & flags) != 0) {
                        filtered.add(item);
                    }
                }
            }
        }

        return filtered;
    }

}
