package de.talnolor.cache;

import java.io.NotSerializableException;

import android.content.Context;

import de.talnolor.data.Connection;
import de.talnolor.data.DateTime;
import de.talnolor.data.adapters.GsonHelper;
import de.talnolor.data.serial.ConnectionDeserializer;
import de.talnolor.util.CalendarProvider;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * Ein Cache für Verbindungen auf Basis eines KeyValueStore.
 * Ermöglicht es, eine letzte Änderung festzuhalten und Einträgen eine Ablaufzeit zuzuordnen.
 */
public class ExpiringCache {

    private final Context context;
    private final String name;
    private long lastUpdate;

    /**
     * Constructor für einen Cache.
     *
     * @param c    der verwendete Context
     * @param name der Dateiname, hierüber wird dann der Store geöffnet
     */
    public ExpiringCache(Context c, String name) {
        context = c;
        this.name = name;
        // Starts at construction time, so isUpdatedAfter with an earlier time is true even before
        // the first change.
        lastUpdate = CalendarProvider.getInstance().getTimeMillis();
    }

    /**
     * Öffnet den Store und liefert eine Referenz zurück
     *
     * @return der assoziierte KeyStore
     */
    private KeyValueStore openStore() {
        return KeyValueStore.open(context, name);
    }

    /**
     * Öffnet den Metadaten-Store
     *
     * @return der Store
     */
    private KeyValueStore openMetaStore() {
        // Expiry times live in a separate store, so their keys never show up in keys().
        return KeyValueStore.open(context, name + ".meta");
    }

    /**
     * Persistiert das Objekt data unter seiner eigenen ID
     *
     * @param data das Objekt
     */
    public void put(Connection data) throws NotSerializableException {
        put(data.getId(), data);
    }

    /**
     * Persistiert das Objekt data unter seiner eigenen ID
     *
     * @param data      das Objekt
     * @param expiresAt Ablaufzeit als DateTime
     */
    public void put(Connection data, DateTime expiresAt) throws NotSerializableException {
        put(data.getId(), data, expiresAt);
    }

    /**
     * Persistiert das Objekt data mit dem Schlüssel key
     *
     * @param key  Der Schlüssel, unter dem die Verbindung gemerkt wird
     * @param data die Verbindung selbst
     */
    public void put(String key, Connection data) throws NotSerializableException {
        put(key, data, null);
    }


    /**
     * Persistiert das Objekt data mit dem Schlüssel key und einer Ablaufzeit
     *
     * @param key       Schlüssel
     * @param data      Wert
     * @param expiresAt Ablaufzeit als DateTime, oder null
     */
    public void put(String key, Connection data, DateTime expiresAt) throws NotSerializableException {
        // The value is written before its expiry. A null expiresAt clears any expiry stored
        // earlier for this key.
        String json;
        try {
            json = GsonHelper.toJson(data);
        } catch (RuntimeException e) {
            // Gson could not write the connection (for example a cycle or an unsupported type).
            NotSerializableException nse = new NotSerializableException(data != null ? data.getClass().getName() : "null");
            nse.initCause(e);
            throw nse;
        }
        openStore().put(key, json);
        storeTimestamp(key, expiresAt);
    }

    /**
     * Entfernt aus dem Cache den Eintrag, der mit diesem Key assoziiert ist
     *
     * @param key der Schlüssel, unter dem das gewünschte Objekt gespeichert ist
     * @return ob das Löschen erfolgreich war oder nicht
     */
    public boolean remove(String key) {
        boolean ret = false;

        KeyValueStore store = openStore();

        if (store.containsKey(key)) {
            store.remove(key);
            // Removing an entry also drops its expiry. The result is true only if the key is
            // really gone afterwards.
            storeTimestamp(key, (DateTime) null);
            ret = !store.containsKey(key);
        }

        return ret;
    }

    /**
     * Versucht die gewünschte Connection über den Key aus dem Cache zu finden
     *
     * @param key der Schlüssel, unter dem das gewünschte Objekt gespeichert ist
     * @return die Connection oder null
     */
    public Connection get(String key) {
        Connection ret = null;

        KeyValueStore store = openStore();

        if (store.containsKey(key)) {
            try {
                // JSON is tried first. Any failure falls back to the binary reader, and only if
                // that also fails is the entry deleted, so later calls no longer retry it.
                ret = GsonHelper.fromJson(store.getString(key));
            } catch (Exception e) {
                // Versuche es mit dem älteren Binärformat
                Connection conn = readLegacy(key);

                if (null != conn) {
                    ret = conn;
                }
                // sonst den unlesbaren Eintrag löschen
                else {
                    e.printStackTrace();
                    store.remove(key);
                }
            }
        }

        return ret;
    }

    /**
     * Liest einen Eintrag im älteren Binärformat.
     *
     * @return die Connection oder null, wenn sie nicht gelesen werden kann
     */
    private Connection readLegacy(String key) {
        Connection ret = null;

        try {
            // Reads the raw bytes under the same key. Any exception, including a missing value,
            // yields null.
            ret = ConnectionDeserializer.deserialize(openStore().getBytes(key));
        } catch (Exception e) {
            // nicht lesbar, null liefern
        }

        return ret;
    }

    /**
     * Speichert einen Zeitstempel für einen bestimmten Schlüssel ab. Dies wird nötig, wenn persistierte Objekte
     * ablaufen sollen.
     *
     * @param key         Der Schlüssel, unter dem das Element gespeichert wurde
     * @param expiryStamp Der Zeitstempel
     */
    private void storeTimestamp(String key, DateTime expiryStamp) {
        if (expiryStamp != null) {
            // Stored as the decimal string of the time in milliseconds.
            String enc = String.valueOf(expiryStamp.getMillis());
            openMetaStore().put(timestampKey(key), enc);
        } else {
            openMetaStore().remove(timestampKey(key));
        }

        // Zeitpunkt der letzten Änderung festhalten
        lastUpdate = CalendarProvider.getInstance().getTimeMillis();
    }

    /**
     * Berechnet den Schlüssel, unter dem ein Zeitstempel abgespeichert werden muss.
     *
     * @param key der Key, aus dem der Schlüssel für den Timestamp berechnet werden soll.
     * @return der Schlüssel unter den der Timestamp dann gespeichert werden soll
     */
    private String timestampKey(String key) {
        // For example, key "abc" gets its expiry under "abc.timestamp" in the metadata store.
        return key + ".timestamp";
    }

    /**
     * Liest einen Zeitstempel für einen bestimmten Key aus dem KeyStore aus
     *
     * @param key der Schlüssel, für den der Zeitstempel ausgelesen werden soll
     * @return der Zeitstempel
     */
    public DateTime getTimestamp(String key) {
        DateTime ret = null;

        // A key without an expiry has no metadata entry, so null is returned.
        String enc = openMetaStore().getString(timestampKey(key));

        if (enc != null) {
            long ts = Long.parseLong(enc);
            ret = new DateTime(ts);
        }

        return ret;
    }

    /**
     * Liest eine Liste aller im Cache vorhandenen Schlüssel aus. Das jeweils dahinter liegende Objekt liefert
     * die Methode get().
     *
     * @return eine Liste der Schlüssel des Caches
     */
    public List<String> keys() {
        List<String> ret = new ArrayList<String>();

        // Copies the keys, so the returned list does not change with later puts or removes.
        Enumeration<String> keys = openStore().keys();

        while (keys.hasMoreElements()) {
            ret.add(keys.nextElement());
        }

        return ret;
    }

    /**
     * Stellt fest, ob der Cache seit einem bestimmten Zeitpunkt verändert wurde.
     *
     * @param lastMod ungefährer Zeiptunkt der letzten Änderung als long-Wert
     * @return ob der Cache verändert wurde oder nicht
     */
    public boolean isUpdatedAfter(long lastMod) {
        // Strictly greater, so a change in the same millisecond as lastMod does not count.
        return lastUpdate > lastMod;
    }

}
