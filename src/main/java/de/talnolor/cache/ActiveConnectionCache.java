package de.talnolor.cache;

import java.io.NotSerializableException;

import android.content.Context;

import de.talnolor.data.Connection;
import de.talnolor.data.DateTime;

import java.util.List;

/**
 * Ein Cache, der nur eine aktive Verbindung aufnimmt. Beim Speichern einer neuen Verbindung
 * wird die bisher aktive Verbindung entfernt.
 */

public class ActiveConnectionCache extends ExpiringCache {

    /**
     * Singleton
     */
    private static ActiveConnectionCache instance;

    /**
     * Key, unter dem die aktive Connection im Cache gespeichert ist.
     */
    private String activeKey;

    /**
     * Restores the active key from entries already on disk. If several keys are stored, the first
     * one in enumeration order becomes active.
     */
    private ActiveConnectionCache(Context c, String storeName) {
        super(c, storeName);

        List<String> keys = keys();

        if (keys.size() > 0) {
            activeKey = keys.get(0);
        }
    }

    /**
     * Funktion zum Erhalt der Singleton-Instanz
     *
     * @param c der Context
     * @return Instanz
     */
    public static ActiveConnectionCache getInstance(Context c) {
        if (instance == null) {
            instance = new ActiveConnectionCache(c, "active_connections");
        }
        return instance;
    }

    @Override
    public void put(String key, Connection conn, DateTime expiry) throws NotSerializableException {
        // Dropping the previous entry first keeps at most one active connection stored through
        // put.
        if (activeKey != null) {
            remove(activeKey);
        }
        super.put(key, conn, expiry);
        activeKey = key;
    }

    @Override
    public boolean remove(String key) {
        boolean ret = false;

        // Only the active entry can be removed here. Any other key is left in place and false is
        // returned.
        if (activeKey != null && activeKey.equals(key)) {
            ret = super.remove(key);
            if (ret) {
                activeKey = null;
            }
        }

        return ret;
    }

    /**
     * Liefert die aktive Connection aus dem Cache.
     *
     * @return die aktive Connection
     */
    public Connection getActiveConnection() {
        // With no active key this yields null, because the store reports no entry for a null key.
        return get(activeKey);
    }

    /**
     * Entfernt die aktive Connection aus dem Cache.
     */
    public void removeActiveConnection() {
        remove(activeKey);
    }
}
