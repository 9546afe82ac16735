/*
 * Looks up a stored start/destination relation for a search request in the "relationlist"
 * key-value store. Each key is split into parts: the first two identify start and destination, and
 * the third and fourth are parsed as a time-of-day range. A static index grouping keys by start
 * and destination is built on the first lookup and then kept. Nothing here rebuilds it, so later
 * store changes are not seen. matches uses findRelation to pick a key for the request's time and,
 * if the request has a filter, checks the filter against part 3 of the stored value.
 */
package de.talnolor.cache;

import android.content.Context;

import de.talnolor.data.DateTime;
import de.talnolor.data.search.RequestBase;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.util.StringCodec;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Sucht zu einer Anfrage eine gespeicherte Start/Ziel-Relation aus dem Store "relationlist".
 */

@Deprecated
public class RelationFinder {

    private static Hashtable<String, Vector<String>> relationIndex = null;
    private static long revision = 1;

    /**
     * Returns false when no relation is found. It also returns false when the request has a filter
     * and the relation's stored value has a part 3 that differs from it; a missing part 3 does not
     * reject.
     */
    public static boolean matches(Context c, RequestBase request, DateTime startDateTime) {
        String key = findRelation(c,
                request.getStart() != null ? request.getStart().getId() : null,
                request instanceof ConnectionRequest && ((ConnectionRequest) request).getTarget() != null ? ((ConnectionRequest) request).getTarget().getId() : null,
                startDateTime);
        if (key == null) {
            return false;
        } else {
            if (request.hasFilter()) {
                String realKey = getRelationPart(c, key, 3);
                if (realKey != null && !realKey.equals(request.getFilter())) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * Groups every store key under its joined first two parts, so keys with the same start and
     * destination share one vector in enumeration order.
     */
    private static void loadIndex(Context c) {
        relationIndex = new Hashtable<String, Vector<String>>();

        KeyValueStore store = KeyValueStore.open(c, "relationlist");

        Enumeration<String> relations = store.keys();

        while (relations != null && relations.hasMoreElements()) {
            String key = relations.nextElement();
            String[] parts = StringCodec.split(key);
            String startend = StringCodec.join(new String[]{parts[0], parts[1]});
            Vector<String> v = relationIndex.get(startend);

            if (v == null) {
                v = new Vector<String>();
            }
            v.addElement(key);
            relationIndex.put(startend, v);
        }
    }

    private static String findRelation(Context c,
                                       String startEva,
                                       String endEva,
                                       DateTime startDateTime) {

        String ret = null;

        if (startEva != null && endEva != null) {
            if (relationIndex == null) {
                loadIndex(c);
            }

            String startEvaEndEva = StringCodec.join(new String[]{startEva, endEva});
            Vector<String> v = relationIndex.get(startEvaEndEva);

            if (v == null) {
                return ret;
            }

            // Without a start time, the current time of day is used for the range test.
            int dateTime = (startDateTime == null ? new DateTime() : startDateTime).getTimeOfDay();

            String moreRestrictiveRel = null;
            int fromTime = 0;
            int toTime = 0;
            String lessRestrictiveRel = null;
            int fromTimeLess = 0;
            int toTimeLess = 0;

            // fromTime and toTime hold the range of the in-range relation chosen so far. A later
            // in-range relation replaces it unless both of its bounds are at or below the current
            // ones. Example at time 600: A 480–720 is taken first because 0 < 480, then B 540–660
            // replaces it because 480 < 540. Out-of-range relations never change fromTime or
            // toTime, because begin and end are reset to them before being copied back.
            for (int i = 0; i < v.size(); i++) {
                String[] parts = StringCodec.split(v.elementAt(i));

                int begin = Integer.parseInt(parts[2]);
                int end = Integer.parseInt(parts[3]);

                // zeiten der jetzigen verbindung sind im relationenbereich
                if (dateTime >= begin && dateTime <= end) {
                    // keine Verbesserung gegenüber der relation davor
                    if (fromTime >= begin && toTime >= end) {
                        // dann behalte die bisherigen Grenzen
                        begin = fromTime;
                        end = toTime;
                    } else {
                        moreRestrictiveRel = v.elementAt(i);
                    }
                }
                // zeiten liegen außerhalb des relationenbereichs
                else {
                    if (fromTimeLess < begin || toTimeLess < end) {
                        fromTimeLess = begin;
                        toTimeLess = end;
                        lessRestrictiveRel = v.elementAt(i);
                        begin = fromTime;
                        end = toTime;
                    } else {
                        begin = fromTime;
                        end = toTime;
                    }
                }

                fromTime = begin;
                toTime = end;
            }

            // ohne Zeitangabe darf auch eine Relation außerhalb ihres Zeitbereichs gewählt werden
            if (moreRestrictiveRel != null || startDateTime != null) {
                // The result may be null when a start time was given but no relation covers it.
                ret = moreRestrictiveRel;
            } else {
                ret = lessRestrictiveRel;
            }
        }

        return ret;
    }

    /**
     * Reads the value stored under the relation key, not the key itself, splits it and returns the
     * requested part, or null when the index is out of range.
     */
    public static String getRelationPart(Context c, String relation, int partIndex) {
        KeyValueStore store = KeyValueStore.open(c, "relationlist");

        String ent = store.getString(relation);

        String[] parts = StringCodec.split(ent);

        String ret = null;
        try {
            ret = parts[partIndex];
        } catch (Exception e) {
            // Teil nicht vorhanden, null liefern
        }
        return ret;
    }
}
