/*
 * Persists push subscriptions as flat string entries in the "push" key-value store. A
 * comma-separated IDLIST holds the ids, newest first, and the other entries written here are keyed
 * by id plus a suffix such as .JSON, .CHECKSUM or .COUNT_NEW. save writes a subscription and moves
 * its id to the front of IDLIST, load rebuilds one from those entries, and remove takes the id out
 * of the list and deletes its entries. updateStatuses merges a server reply, counting events newer
 * than the timestamp markRead sets. restoreAll moves stored subscriptions to new ids.
 */
package de.talnolor.notification.store;

import android.content.Context;

import de.talnolor.cache.KeyValueStore;
import de.talnolor.data.DateTime;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.main.TalnolorUtil;
import de.talnolor.notification.subscription.Subscription;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SubscriptionStore {

    /**
     * Kommt eine push-Nachricht rein, muessen die jeweiligen Subs als gelesen markiert werden.
     * Nur neue push-Nachrichten wollen wir wieder zaehlen!
     */
    public static void markRead(Context context, String id) {
        // The timestamp set here becomes the cut-off in updateStatuses, which then counts only
        // events received after this moment as new.
        KeyValueStore keyValueStore = KeyValueStore.open(context, "push");
        keyValueStore.put(id + ".TIMESTAMP", Long.toString(new DateTime().getTimeMillis()));
        keyValueStore.put(id + ".COUNT_NEW", "0");
    }

    /**
     * Sucht die ID einer Subscription ueber die Checksumme.
     */
    public static String findIdByChecksum(Context context, String checksum) {

        KeyValueStore keyValueStore = KeyValueStore.open(context, "push");
        String oldIdList = keyValueStore.getString("IDLIST");

        // No IDLIST entry, or an empty one, means no subscription is stored, so no id can match.
        if (oldIdList == null || oldIdList.equals("")) {
            return null;
        }
        String[] idList = TalnolorUtil.splitOnAny(oldIdList, ",");
        // The scan follows IDLIST order, so if two ids share a checksum, the one saved most
        // recently (front of the list) is returned.
        for (int i = 0; i < idList.length; i++) {
            if (keyValueStore.getString(idList[i] + ".CHECKSUM").equals(checksum)) {
                return idList[i];
            }
        }
        return null;
    }


    /**
     * The server id is written into the JSON as subscription.id, and the rewritten JSON is set
     * back on the passed object, so the caller's Subscription changes too. If the JSON cannot be
     * parsed or has no subscription object, the error is printed and the JSON is stored unchanged.
     * load reads the COUNT_NEW (count) and COUNT (interval) pairing back the same way.
     */
    public static void save(Context context, String id, Subscription subscription) {
        try {
            JSONObject json = (JSONObject) new JSONTokener(subscription.getJson()).nextValue();
            ((JSONObject) json.get("subscription")).put("id", id);
            subscription.setJson(json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        KeyValueStore keyValueStore = KeyValueStore.open(context, "push");

        // Saving an id that is already listed moves it to the front instead of adding a duplicate.
        prependId(keyValueStore, id);
        keyValueStore.put(id + ".JSON", subscription.getJson());
        keyValueStore.put(id + ".CHECKSUM", subscription.getChecksum());
        keyValueStore.put(id + ".RP", subscription.getRoute().serialize());
        keyValueStore.put(id + ".ADDINFO", subscription.getDescription());
        keyValueStore.put(id + ".VTAGETEXT", subscription.getName());
        keyValueStore.put(id + ".TIMESTAMP", "" + subscription.getTimestamp());
        keyValueStore.put(id + ".COUNT_NEW", "" + subscription.getCount());
        keyValueStore.put(id + ".COUNT", "" + subscription.getInterval());
        keyValueStore.put(id + ".status", subscription.getState());
        // When token or subscription id is null, the entry is skipped, so a value saved earlier
        // under the same id stays in place.
        if (subscription.getToken() != null) {
            keyValueStore.put(id + ".EVENTJSON", subscription.getToken());
        }
        if (subscription.getSubscriptionId() != null) {
            keyValueStore.put(id + ".PARTDESC", subscription.getSubscriptionId());
        }
    }

    /**
     * Das uebergebene JSON (das ganze Resultat nicht nur Subscription) muss gemappt werden:
     * Bei welchem Subscription wurden wie viele RT-Events gelesen?
     *
     * @throws JSONException
     */
    public static void updateStatuses(Context context, JSONObject json) throws JSONException {
        // Expects a subscriptions array whose items carry id, status and a statusHistory with
        // rtEventHistory and eventCount. A missing field throws out of the method, leaving the
        // subscriptions handled before it already updated.
        KeyValueStore keyValueStore = KeyValueStore.open(context, "push");
        JSONArray subscriptions = (JSONArray) json.get("subscriptions");
        int countMt;
        for (int i = 0; i < subscriptions.length(); i++) {
            String id = ((JSONObject) subscriptions.get(i)).getString("id");
            // Ids the server knows but this store does not are skipped; contains re-reads IDLIST
            // on each pass.
            if (!contains(context, id)) {
                continue;
            }

            JSONObject subObj = (JSONObject) subscriptions.get(i);
            keyValueStore.put(id + ".status", subObj.getString("status"));

            JSONObject statusHistory = subObj.getJSONObject("statusHistory");
            JSONArray rtEventHistory = statusHistory.getJSONArray("rtEventHistory");
            // toString(1) stores the history as JSON indented by one space.
            keyValueStore.put(id + ".EVENTJSON", rtEventHistory.toString(1));
            countMt = statusHistory.getInt("eventCount");
            keyValueStore.put(id + ".COUNT", "" + countMt);

            // Example: with TIMESTAMP 1000 and events received at 900, 1500 and 2000, COUNT_NEW
            // becomes 2. A timestamp of 0 means nothing was read yet, so all eventCount events
            // count as new. A missing or unparseable timestamp or date falls back to eventCount as
            // well.
            try { // Soviel Events wurden noch nicht angezeigt:
                long lastTimestamp = Long.parseLong(keyValueStore.getString(id + ".TIMESTAMP"));

                if (lastTimestamp != 0) {
                    int count = 0;
                    for (int j = 0; j < rtEventHistory.length(); j++) {
                        JSONObject jE = rtEventHistory.getJSONObject(j);
                        if (lastTimestamp < DateTime.parse(jE.getString("received"))
                                .getTimeMillis()) {
                            count++;
                        }
                    }
                    keyValueStore.put(id + ".COUNT_NEW", "" + count);
                } else {
                    keyValueStore.put(id + ".COUNT_NEW", "" + countMt);
                }
            } catch (Exception e) {
                keyValueStore.put(id + ".COUNT_NEW", "" + countMt);
                e.printStackTrace();
            }
        }
    }


    /**
     * Nimmt eine Subscription aus dem Store.
     */
    public static void remove(Context context, String id) {
        KeyValueStore keyValueStore = KeyValueStore.open(context, "push");
        // Wrapping the list in commas lets only whole ids match. Example: removing b from "a,b,c"
        // gives ",a,b,c,", then ",a,c,", then " a c ", then "a c", and finally "a,c"; removing "a"
        // never touches an id "ab".
        String compactList = "," + keyValueStore.getString("IDLIST") + ",";
        compactList = compactList.replace("," + id + ",", ",");
        compactList = compactList.replace(",", " ").trim().replace(" ", ",");
        keyValueStore.put("IDLIST", compactList);

        keyValueStore.remove(id + ".JSON");
        keyValueStore.remove(id + ".CHECKSUM");
        keyValueStore.remove(id + ".RP");
        keyValueStore.remove(id + ".ADDINFO");
        keyValueStore.remove(id + ".VTAGETEXT");
        keyValueStore.remove(id + ".EVENTJSON");
        keyValueStore.remove(id + ".TIMESTAMP");
        keyValueStore.remove(id + ".COUNT_NEW");
        keyValueStore.remove(id + ".COUNT");
        keyValueStore.remove(id + ".status");
        keyValueStore.remove(id + ".PARTDESC");
    }

    /**
     * Example: IDLIST "b,a,c" with id a keeps [b,c], inserts a at the front and stores "a,b,c". An
     * empty list, or one whose first element is empty, stores just the id.
     */
    private static void prependId(KeyValueStore keyValueStore, String id) {
        String[] idlist = TalnolorUtil.splitOnAny(keyValueStore.getString("IDLIST"), ",");

        if (idlist != null && idlist.length != 0 && idlist[0].length() != 0) {
            Vector<String> ids = new Vector<>();
            for (int i = 0; i < idlist.length; i++) {
                if (!idlist[i].equals(id)) {
                    ids.addElement(idlist[i]);
                }
            }
            ids.insertElementAt(id, 0);

            for (int i = 1; i < ids.size(); i++) {
                id = id + "," + ids.elementAt(i);
            }
        }
        keyValueStore.put("IDLIST", id);
    }

    public static boolean contains(Context context, String id) {
        return getIds(context).contains(id);
    }

    public static Vector<String> getIds(Context context) {
        KeyValueStore keyValueStore = KeyValueStore.open(context, "push");
        Vector<String> v = new Vector<>();
        String string = keyValueStore.getString("IDLIST");
        String[] elems = TalnolorUtil.splitOnAny(string, ",");
        // A list whose first element is empty counts as empty, so an IDLIST of "" yields no ids.
        if (elems != null && elems.length > 0 && elems[0].length() > 0) {
            for (int i = 0; i < elems.length; i++) {
                v.addElement(elems[i]);
            }
        }
        return v;
    }

    /**
     * Holt die Subscription aus dem Store, der Key wird mit den Namenskonventionen errechnet.
     */
    public static Subscription load(Context context, String id) {
        KeyValueStore keyValueStore = KeyValueStore.open(context, "push");
        // Status, JSON, route, name and checksum go straight into the constructor. The route is
        // rebuilt from the bytes stored under .RP.
        Subscription subscription = new Subscription(
                keyValueStore.getString(id + ".status"),
                keyValueStore.getString(id + ".JSON"),
                new ConnectionRequest(keyValueStore.getBytes(id + ".RP")),
                keyValueStore.getString(id + ".VTAGETEXT"),
                keyValueStore.getString(id + ".CHECKSUM")
        );
        // Each optional field has its own try, so a missing or unparseable value leaves only that
        // field at the Subscription's own default and does not stop the others.
        try {
            subscription.setCount(Integer.parseInt(keyValueStore.getString(id + ".COUNT_NEW")));
        } catch (Exception ignored) {
        }
        try {
            subscription.setTimestamp(Long.parseLong(keyValueStore.getString(id + ".TIMESTAMP")));
        } catch (Exception ignored) {
        }
        try {
            subscription.setToken(keyValueStore.getString(id + ".EVENTJSON"));
        } catch (Exception ignored) {
        }
        try {
            subscription.setInterval(Integer.parseInt(keyValueStore.getString(id + ".COUNT")));
        } catch (Exception ignored) {
        }
        try {
            subscription.setSubscriptionId(keyValueStore.getString(id + ".PARTDESC"));
        } catch (Exception ignored) {
        }

        try {
            subscription.setDescription(keyValueStore.getString(id + ".ADDINFO"));
        } catch (Exception ignored) {
        }
        return subscription;
    }

    /**
     * token maps each stored id to its new id. All subscriptions are loaded and removed before any
     * is saved, so a new id that equals another old id is not wiped by a later remove. Two old ids
     * mapped to one new id leave only one subscription. save also writes the new id into each
     * JSON.
     */
    public static void restoreAll(Context context, Hashtable<String, String> token) {

        Hashtable<String, Subscription> subs = new Hashtable<>();
        for (Enumeration<String> ids = token.keys(); ids.hasMoreElements(); ) {
            String id = ids.nextElement();
            Subscription s = load(context, id);
            subs.put(token.get(id), s);
            remove(context, id);
        }
        for (Enumeration<String> ids = token.elements();
             ids.hasMoreElements(); ) {
            String id = ids.nextElement();
            save(context, id, subs.get(id));
        }
    }

    /**
     * Returns the ids in reply order; a reply without a subscriptions array throws JSONException.
     */
    public static Vector<String> getIdsFromJson(JSONObject json) throws JSONException {
        Vector<String> ids = new Vector<>();
        JSONArray array = (JSONArray) json.get("subscriptions");
        for (int i = 0; i < array.length(); i++) {
            ids.addElement(((JSONObject) array.get(i)).getString("id"));
        }
        return ids;
    }

}
