package de.talnolor.cache;

import android.content.Context;

import de.talnolor.android.compat.rms.RecordComparator;
import de.talnolor.android.compat.rms.RecordEnumeration;
import de.talnolor.android.compat.rms.RecordFilter;
import de.talnolor.android.compat.rms.RecordStore;
import de.talnolor.android.compat.rms.RecordStoreException;
import de.talnolor.android.compat.rms.RecordStoreNotFoundException;
import de.talnolor.util.StringCodec;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Speichert Key-Value-Paare (Strings auf Byte-Arrays) im RecordStore, ein Record je Paar.
 */
public final class KeyValueStore {
    /**
     * Shared by every instance of the same name. All of them use the same maps, so locking on
     * values serializes them.
     */
    private static Hashtable<String, Hashtable<String, byte[]>> storeTables; // Key: Store-Name, Value: Schluessel-Wert-Paare
    private static Hashtable<String, Hashtable<String, Integer>> idTables; // Key: Store-Name, Value: Schluessel auf Record-Id
    private final Context context;
    private final Hashtable<String, byte[]> values;
    private final Hashtable<String, Integer> ids;
    private final String name;

    /**
     * Only the first open of a name loads from disk; later instances reuse the tables already
     * filled.
     */
    private KeyValueStore(Context c, String name, Hashtable<String, byte[]> values, Hashtable<String, Integer> ids, boolean loadValues) {
        this.values = values;
        this.ids = ids;
        this.name = name;
        this.context = c;
        if (loadValues)
            load();
    }

    /**
     * Liefert einen Store mit der uebergebenen id. Ist bereits zuvor ein Store mit diesem Namen geliefert worden, so
     * wird eine Referenz auf diesen Store geliefert, andernfalls wird ein neuer Store geoeffnet.
     *
     * @param c    der zu verwendende Context
     * @param name der Dateiname des KeyValueStore
     * @return der Store, der unter diesem Namen assoziiert ist
     */
    public static synchronized KeyValueStore open(Context c, String name) {
        KeyValueStore store;
        Hashtable<String, byte[]> valueTable;

        // Also taken after delete or deleteAll have dropped the tables, so the next open reloads
        // from disk.
        if (storeTables == null) {
            // initialisieren
            storeTables = new Hashtable<String, Hashtable<String, byte[]>>();
            idTables = new Hashtable<String, Hashtable<String, Integer>>();
        }

        // Live Table?
        valueTable = storeTables.get(name);

        if (valueTable == null) { // Nein, es gibt noch keinen Store mit dem Namen
            // Hashtable anlegen
            valueTable = new Hashtable<String, byte[]>();
            Hashtable<String, Integer> idTable = new Hashtable<String, Integer>();
            storeTables.put(name, valueTable);
            idTables.put(name, idTable);

            store = new KeyValueStore(c, name, valueTable, idTable, true); // Schlüssel-Wert-Paare laden
        } else { // ja, es gibt ihn schon
            Hashtable<String, Integer> idTable = idTables.get(name);

            store = new KeyValueStore(c, name, valueTable, idTable, false); // Schlüssel-Wert-Paare nicht laden
        }
        return store;
    }

    /**
     * Setzt alle uebergebenen Paare von Key und Value. Vorhandene Paare werden ueberschrieben, nicht vorhandene
     * eingefuegt.
     */
    public void populate(Hashtable<String, ?> table) {
        // Changes go to memory first. flush then rewrites the whole store, which also assigns new
        // record ids.
        synchronized (values) {
            Enumeration<String> keys = table.keys();

            while (keys.hasMoreElements()) {
                try {
                    String key = keys.nextElement();
                    Object value = table.get(key);
                    byte[] valueBuf;

                    // Strings werden kodiert, byte[] direkt uebernommen, alles andere per toString()
                    try {
                        // A String is encoded as UTF-8, a byte[] is stored directly, and anything
                        // else goes through toString. A failure on one entry is logged and
                        // skipped.
                        valueBuf = StringCodec.encodeUtf8((String) value);
                    } catch (ClassCastException e) {
                        try {
                            valueBuf = (byte[]) value;
                        } catch (ClassCastException e2) {
                            valueBuf = StringCodec.encodeUtf8(value.toString());
                        }
                    }
                    values.put(key, valueBuf);
                } catch (Exception e) {
                    System.out.println("RMS-populate: Exception "
                            + e.toString() + " caught.");
                }
            }

            flush();
        }
    }

    /**
     * Loescht alle Schluessel-Wert-Paare aus dem aktuellen Store.
     */
    public void clear() {
        synchronized (values) {
            values.clear();
            ids.clear();
            flush();
        }
    }

    /**
     * Liefert true, wenn key der Schluessel eines Paares ist, das im aktuellen Store gespeichert ist.
     */
    public boolean containsKey(String key) {
        synchronized (values) {
            // A null key is never contained.
            return (key != null) && values.containsKey(key);
        }
    }

    /**
     * Liefert alle Werte aus dem aktuellen Store in einem Enumeration-Objekt.
     */
    public Enumeration<byte[]> values() {
        synchronized (values) {
            // The enumeration is backed by the shared table, not a copy.
            return values.elements();
        }
    }

    /**
     * Liefert den zum uebergebenen Schluessel gehoerenden Wert aus dem aktuellen Store als byte[].
     *
     * @return assoziiertes byte[]
     */
    public byte[] getBytes(String key) {
        synchronized (values) {
            // Returns the stored array itself, so changes to it alter the cached value.
            return values.get(key);
        }
    }

    /**
     * Liefert den zum uebergebenen Schluessel gehoerenden Wert aus dem aktuellen Store als String.
     */
    public String getString(String key) {
        synchronized (values) {
            byte[] value = getBytes(key);
            if (value == null) {
                return null;
            }
            try {
                // Bytes that fail UTF-8 decoding are read as Latin-1 instead.
                return StringCodec.decodeUtf8(value);
            } catch (RuntimeException e) {
                e.printStackTrace();
                return StringCodec.decodeLatin1(value);
            }
        }
    }

    /**
     * Liefert true, wenn der Store keine gespeicherten Eintraege enthaelt.
     */
    public boolean isEmpty() {
        synchronized (values) {
            return values.isEmpty();
        }
    }

    /**
     * Liefert alle Schluessel aus dem aktuellen Store in einem Enumeration-Objekt.
     */
    public Enumeration<String> keys() {
        synchronized (values) {
            return values.keys();
        }
    }

    /**
     * Speichert den uebergebenen Schluessel mit seinem Wert.
     */
    public void put(String key, byte[] data) {

        synchronized (values) {
            RecordStore plugin = null;
            try {
                plugin = RecordStore.openRecordStore(context, name, true);
                byte[] keyBuf = StringCodec.encodeUtf8(key);
                byte[] keyArrayBuf = {0};
                byte[] valueBuf = data;
                // Record layout is UTF-8 key, one 0 byte, then the value. For example, key "ab"
                // with value {5,6} becomes {0x61,0x62,0,5,6}.
                byte[] recordBuf = StringCodec.concat(keyBuf, StringCodec.concat(keyArrayBuf, valueBuf));
                // A known key rewrites its existing record; a new key appends a record and
                // remembers its id.
                if (values.containsKey(key)) {
                    plugin.setRecord(ids.get(key).intValue(), recordBuf, 0,
                            recordBuf.length);
                } else {
                    int id = plugin.addRecord(recordBuf, 0, recordBuf.length);
                    ids.put(key, id);
                }
                // Memory is updated only after the record write succeeded.
                values.put(key, data);
            } catch (Exception e) {
                // Any failure surfaces as a RuntimeException carrying only the message text.
                throw new RuntimeException(e.toString());
            } finally {
                if (plugin != null)
                    try {
                        plugin.closeRecordStore();
                    } catch (Exception e1) {
                        // Schliessen fehlgeschlagen, ignorieren
                    }
            }
        }
    }

    /**
     * Speichert den uebergebenen Schluessel mit seinem Wert.
     */
    public void put(String key, String data) {
        synchronized (values) {
            put(key, StringCodec.encodeUtf8(data));
        }
    }

    public void remove(String key) {
        synchronized (values) {
            // A null or unknown key does nothing.
            if (key == null || !values.containsKey(key)) {
                return;
            }
            // Memory is cleared before the record is deleted. A RecordStoreException from the
            // delete is ignored, but other errors are rethrown.
            values.remove(key);
            int id = ids.remove(key).intValue();

            RecordStore plugin = null;

            try {
                plugin = RecordStore.openRecordStore(context, name, false);
                plugin.deleteRecord(id);
            } catch (RecordStoreException e) {
                // Record nicht loeschbar, ignorieren
            } catch (Throwable t) {
                throw new RuntimeException(t.toString());
            } finally {
                if (plugin != null) {
                    try {
                        plugin.closeRecordStore();
                    } catch (Exception e1) {
                        // Schliessen fehlgeschlagen, ignorieren
                    }
                }
            }
        }
    }

    /**
     * Liefert die Anzahl der Schluessel-Wert-Paare im aktuellen Store.
     */
    public int size() {
        synchronized (values) {
            return values.size();
        }
    }

    /**
     * As {@link #deleteAll(Context)}.
     */
    public static void clearAll(Context c) {
        deleteAll(c);
    }

    /**
     * Alle KeyValueStores loeschen.
     */
    public static synchronized void deleteAll(Context c) {
        // "Live Table" zerstören
        storeTables = null;
        // Instances already opened keep their old tables; only later open calls start fresh.
        idTables = null;

        // Alle Stores löschen
        String[] names = RecordStore.listRecordStores(c);
        if (names != null) {
            for (String name : names) {
                try {
                    System.out.print("Delete RecordStore " + name + "...");
                    RecordStore.deleteRecordStore(c, name);
                    System.out.println(" done");
                } catch (RecordStoreNotFoundException e) {
                    System.out.println("Couldn't delete RecordStore " + name);
                }
            }
        }
    }

    /**
     * Loescht einen KeyValueStore.
     */
    public static synchronized void delete(Context c, String name) {
        // "Live-Tables" zerstören
        storeTables = null;
        // Drops the tables of every store, not just this one, so all later opens reload from disk.
        idTables = null;
        try {
            System.out.print("Delete RecordStore " + name + "...");
            RecordStore.deleteRecordStore(c, name);
            System.out.println(" done");
        } catch (RecordStoreNotFoundException e) {
            System.out.println("Couldn't delete RecordStore " + name);
        }
    }

    /**
     * Laedt alle Schluessel-Wert-Paare in das Hashtable
     */
    private void load() {
        RecordStore plugin = null;
        RecordEnumeration enumeration = null;

        RecordFilter filter = null;
        RecordComparator comparator = null;
        boolean keepEnumeration = false;
        boolean repairRequired = false;

        // Reloading always starts from empty tables; a store that cannot be opened leaves them
        // empty.
        values.clear();
        ids.clear();
        try {
            try {
                plugin = RecordStore.openRecordStore(context, name, false);
            } catch (RecordStoreException e) {
                // Store nicht zu oeffnen: nichts zu laden
                return;
            }

            enumeration = plugin.enumerateRecords(filter, comparator, keepEnumeration);

            while (enumeration.hasNextElement()) {
                int id = enumeration.nextRecordId();
                byte[] buf = plugin.getRecord(id);
                int j;
                // The key ends at the first 0 byte and the rest is the value. A record without a 0
                // byte is skipped.
                for (j = 0; j < buf.length; j++) {
                    if (buf[j] == 0) {
                        byte[] key = StringCodec.copyRange(buf, 0, j);
                        byte[] value = StringCodec.copyRange(buf, j + 1,
                                buf.length);
                        String keyString;
                        try {
                            keyString = StringCodec.decodeUtf8(key);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            keyString = StringCodec.decodeLatin1(key);
                            // A key that is not valid UTF-8 is read as Latin-1, and the store is
                            // rewritten so it is saved in UTF-8 from now on.
                            repairRequired = true;
                        }
                        values.put(keyString, value);
                        ids.put(keyString, id);
                        break;
                    }
                }
            }
        } catch (Throwable t) {
            throw new RuntimeException(t.toString());
        } finally {
            if (enumeration != null) {
                enumeration.destroy();
            }
            if (plugin != null) {
                try {
                    plugin.closeRecordStore();
                } catch (Exception e1) {
                    // Schliessen fehlgeschlagen, ignorieren
                }
            }
        }
        if (repairRequired) {
            // Runs after the store has been closed, because flush deletes and recreates it.
            flush();
        }
    }

    /**
     * Entfernt die vorhandenen Eintraege und schreibt alle Schluessel-Wert-Paare aus der Hashtable in einen neuen
     * RecordStore.
     */
    private void flush() {
        RecordStore plugin = null;
        try {
            try {
                // The whole store is recreated, so every record gets a new id and ids is refilled
                // below.
                RecordStore.deleteRecordStore(context, name);
            } catch (RecordStoreException e) {
                // ein fehlender Store ist kein Fehler
            }
            plugin = RecordStore.openRecordStore(context, name, true);
            // keys() locks values again, which is allowed because the lock is reentrant for
            // callers that already hold it.
            Enumeration<String> keys = keys();

            // Jedes Paar als Record "Schluessel, 0-Byte, Wert" speichern
            while (keys.hasMoreElements()) {
                String key = keys.nextElement();
                byte[] keyBuf = StringCodec.encodeUtf8(key);
                byte[] keyArrayBuf = {0};

                // Byte-Array des Value (Daten) aus dem Hashtable
                byte[] valueBuf = getBytes(key);

                byte[] recordBuf = StringCodec.concat(keyBuf, StringCodec.concat(keyArrayBuf, valueBuf));

                int id = plugin.addRecord(recordBuf, 0, recordBuf.length);
                ids.put(key, id);
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException(e.toString());
        } finally {
            if (plugin != null) {
                try {
                    plugin.closeRecordStore();
                } catch (Exception e1) {
                    // Schliessen fehlgeschlagen, ignorieren
                }
            }
        }
    }
}
