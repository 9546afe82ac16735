package de.talnolor.android.compat.rms;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

/**
 * Record-Speicher im Stil des J2ME-RMS: ein Store ist eine Datei im Verzeichnis "rms" unter den
 * Dateien der App, seine Records sind Byte-Arrays mit Ids ab 1. Jede Aenderung liest die Datei
 * zuerst neu und schreibt sie sofort, so dass keine Aenderung eines anderen geoeffneten Objekts
 * desselben Stores verloren geht und der Inhalt einen Neustart ueberlebt.
 */
public class RecordStore {

    private static final String DIR = "rms";

    private final File file;
    private final TreeMap<Integer, byte[]> records = new TreeMap<Integer, byte[]>();
    private int nextId = 1;

    private RecordStore(File file) {
        this.file = file;
    }

    /**
     * Oeffnet den Store name. Existiert er nicht, wird er mit create angelegt, sonst eine
     * RecordStoreNotFoundException geworfen.
     */
    public static RecordStore openRecordStore(Context context, String name, boolean create) throws RecordStoreException {
        File file = getFile(context, name);
        RecordStore store = new RecordStore(file);
        synchronized (RecordStore.class) {
            if (file.exists()) {
                store.read();
            } else if (create) {
                store.write();
            } else {
                throw new RecordStoreNotFoundException(name);
            }
        }
        return store;
    }

    /**
     * Wie {@link #openRecordStore(Context, String, boolean)}.
     */
    public static RecordStore open(Context context, String name, boolean create) throws RecordStoreNotFoundException {
        return openRecordStore(context, name, create);
    }

    /**
     * Liefert die Namen aller Stores, ein leeres Array, wenn es keinen gibt.
     */
    public static String[] listRecordStores(Context context) {
        String[] names = getDir(context).list();
        return names == null ? new String[0] : names;
    }

    public static void deleteRecordStore(Context context, String name) throws RecordStoreNotFoundException {
        synchronized (RecordStore.class) {
            File file = getFile(context, name);
            if (!file.exists()) {
                throw new RecordStoreNotFoundException(name);
            }
            if (!file.delete()) {
                throw new RecordStoreException("Can't delete " + name);
            }
        }
    }

    /**
     * Wie {@link #deleteRecordStore(Context, String)}.
     */
    public static void delete(Context context, String name) throws RecordStoreException, RecordStoreNotFoundException {
        deleteRecordStore(context, name);
    }

    /**
     * Name, unter dem ein Store gespeichert und von {@link #listRecordStores(Context)} geliefert
     * wird: jedes Zeichen, das in einem Dateinamen stoeren kann, wird zu '_'.
     */
    public static String toStoreName(String name) {
        StringBuilder sb = new StringBuilder(name.length());
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            boolean plain = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
                    || c == '.' || c == '_' || c == '-';
            sb.append(plain ? c : '_');
        }
        return sb.toString();
    }

    public int addRecord(byte[] data, int offset, int length) throws RecordStoreException {
        synchronized (RecordStore.class) {
            read();
            int id = nextId++;
            records.put(id, copy(data, offset, length));
            write();
            return id;
        }
    }

    /**
     * Wie {@link #addRecord(byte[], int, int)}.
     */
    public int write(byte[] data, int offset, int length) throws RecordStoreException {
        return addRecord(data, offset, length);
    }

    public void setRecord(int id, byte[] data, int offset, int length) throws RecordStoreException {
        synchronized (RecordStore.class) {
            read();
            if (!records.containsKey(id)) {
                throw new RecordStoreException("Invalid record id " + id);
            }
            records.put(id, copy(data, offset, length));
            write();
        }
    }

    public byte[] getRecord(int id) throws RecordStoreException {
        byte[] data = records.get(id);
        if (data == null) {
            throw new RecordStoreException("Invalid record id " + id);
        }
        return copy(data, 0, data.length);
    }

    /**
     * Wie {@link #getRecord(int)}.
     */
    public byte[] read(int id) throws RecordStoreException {
        return getRecord(id);
    }

    public void deleteRecord(int id) throws RecordStoreException {
        synchronized (RecordStore.class) {
            read();
            if (records.remove(id) == null) {
                throw new RecordStoreException("Invalid record id " + id);
            }
            write();
        }
    }

    /**
     * Liefert die Ids der Records in aufsteigender Reihenfolge. Filter und Comparator werden nicht
     * unterstuetzt und muessen null sein.
     */
    public RecordEnumeration enumerateRecords(RecordFilter filter, RecordComparator comparator, boolean keepUpdated) {
        int[] ids = new int[records.size()];
        int i = 0;
        for (Integer id : records.keySet()) {
            ids[i++] = id;
        }
        return new RecordEnumeration(ids);
    }

    /**
     * Die Daten sind bereits geschrieben; nach dem Schliessen wird das Objekt nicht mehr benutzt.
     */
    public void closeRecordStore() throws RecordStoreException {
    }

    /**
     * Wie {@link #closeRecordStore()}.
     */
    public void close() throws RecordStoreException {
        closeRecordStore();
    }

    private static File getDir(Context context) {
        return new File(context.getFilesDir(), DIR);
    }

    private static File getFile(Context context, String name) {
        return new File(getDir(context), toStoreName(name));
    }

    private static byte[] copy(byte[] data, int offset, int length) {
        byte[] result = new byte[length];
        System.arraycopy(data, offset, result, 0, length);
        return result;
    }

    /**
     * Dateiformat: naechste Id, Anzahl, dann je Record Id, Laenge und Bytes. Ohne Datei bleibt der
     * Inhalt, wie er ist.
     */
    private void read() {
        if (!file.exists()) {
            return;
        }
        try {
            DataInputStream in = new DataInputStream(new FileInputStream(file));
            try {
                nextId = in.readInt();
                records.clear();
                int count = in.readInt();
                for (int i = 0; i < count; i++) {
                    int id = in.readInt();
                    byte[] data = new byte[in.readInt()];
                    in.readFully(data);
                    records.put(id, data);
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new RecordStoreException("Can't read " + file.getName() + ": " + e);
        }
    }

    private void write() {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(buf);
            out.writeInt(nextId);
            out.writeInt(records.size());
            for (Map.Entry<Integer, byte[]> record : records.entrySet()) {
                out.writeInt(record.getKey());
                out.writeInt(record.getValue().length);
                out.write(record.getValue());
            }
            out.flush();
            file.getParentFile().mkdirs();
            File tmp = new File(file.getPath() + ".tmp");
            FileOutputStream fos = new FileOutputStream(tmp);
            try {
                fos.write(buf.toByteArray());
            } finally {
                fos.close();
            }
            if (!tmp.renameTo(file)) {
                throw new IOException("rename failed");
            }
        } catch (IOException e) {
            throw new RecordStoreException("Can't write " + file.getName() + ": " + e);
        }
    }
}
