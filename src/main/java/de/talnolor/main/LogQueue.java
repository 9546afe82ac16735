package de.talnolor.main;

import de.talnolor.app.AppEnvironment;
import de.talnolor.cache.KeyValueStore;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Persistent FIFO of log messages for each target URL, stored in "LoggingQueue". The key is the
 * index and URL joined as lines. The value is "eventType#message". The in-memory indexes are
 * rebuilt from the store on first use.
 */
public class LogQueue {

    /**
     * <p>
     * Enqueue a logging message
     * </p>
     *
     * @param context   app context
     * @param url       logging server and path
     * @param data      log message
     * @param eventType event type
     */
    public static synchronized void enqueue(AppEnvironment context,
                                            String url, String data, int eventType) {
        ensureLoaded(context);

        // A null URL is rejected. Null data is stored as "", and other data is trimmed.
        if (url == null)
            throw new IllegalArgumentException("URL is null");
        if (data == null)
            data = "";
        else
            data = data.trim();

        int minIndex, maxIndex;

        if (minIndexByUrl.containsKey(url)) {
            minIndex = ((Integer) minIndexByUrl.get(url)).intValue();
            maxIndex = ((Integer) maxIndexByUrl.get(url)).intValue() + 1;
            // increment max index
        } else {
            // Each newly seen URL gets the next id. Ids set the order in which peekNext serves
            // URLs.
            idCounter += 1;
            // new entry, assign id
            indexById.put(url, new Integer(idCounter));
            minIndex = 1;
            maxIndex = 1;
            // nothing to increment
            minIndexByUrl.put(url, new Integer(minIndex));
        }

        maxIndexByUrl.put(url, new Integer(maxIndex));

        String key = TalnolorUtil.joinLines(new String[]{"" + maxIndex, url});
        String val = eventType + "#" + data;
        KeyValueStore.open(context.getContext(), "LoggingQueue").put(key, val);

        // Check if log queue is too long
        if (maxIndex - minIndex > 50) {
            for (int i = minIndex; i < minIndex + 25; ++i) {
                key = TalnolorUtil.joinLines(new String[]{"" + i, url});
                KeyValueStore.open(context.getContext(), "LoggingQueue").remove(key);
            }
            minIndex += 25;
            minIndexByUrl.put(url, new Integer(minIndex));
            LogUploader.logMessage(context, "ERROR: ---- Service:\"" + url
                    + "\" not reachable, 25 entries deleted ----");
        }
    }

    /**
     * <p>
     * Instruct queue to proceed to next log entry (removes current entry from
     * queue).
     * </p>
     *
     * @param current present entry or {@code null} to start from beginning.
     * @return next log entry
     */
    public static synchronized LogEntry acknowledge(AppEnvironment context,
                                                    LogEntry current) {
        ensureLoaded(context);
        if (current != null) {
            String url = current.getUrl();
            int currentIndex = current.getIndex();
            String key = TalnolorUtil.joinLines(new String[]{""
                    + currentIndex, url});
            KeyValueStore.open(context.getContext(), "LoggingQueue").remove(key);

            // Acknowledging the last index forgets the URL, so it gets a fresh id when next
            // enqueued.
            if (currentIndex + 1 > ((Integer) maxIndexByUrl.get(url))
                    .intValue()) {
                indexById.remove(url);
                minIndexByUrl.remove(url);
                maxIndexByUrl.remove(url);
            } else {
                minIndexByUrl.put(url, new Integer(currentIndex + 1));
            }
        } else {
            // A null entry restarts the scan at the lowest id.
            currentIndex = 0;
        }
        return peekNext(context);
    }

    /**
     * <p>
     * Skip the remaining entries of the failed entry's URL (not removed from queue)
     * </p>
     *
     * @param current a relevant entry
     * @return next log entry
     */
    public static synchronized LogEntry skipFailed(AppEnvironment context,
                                                   LogEntry current) {
        if (current == null)
            throw new IllegalArgumentException("OnlineLogURL is null");
        if (indexById == null)
            return null;

        // Moves the cursor past the failed URL's id, so only URLs with higher ids are offered. Its
        // entries stay stored.
        currentIndex = ((Integer) indexById.get(current.getUrl())).intValue() + 1;
        return peekNext(context);
    }

    /**
     * Returns the oldest entry of the URL with the smallest id not below the cursor, or null if
     * there is none. The cursor is set to that id, so the same URL is served until it is
     * acknowledged or skipped.
     */
    private static LogEntry peekNext(AppEnvironment context) {
        int minOID = Integer.MAX_VALUE;
        String nextUrl = null;
        Enumeration urls = indexById.keys();

        // find fair next log
        while (urls.hasMoreElements()) {
            String url = (String) urls.nextElement();
            int currentOID = ((Integer) indexById.get(url)).intValue();
            if (minOID <= currentOID || currentOID < currentIndex) {
                continue;
            }
            minOID = currentOID;
            nextUrl = url;
        }

        // make and return next entry
        LogEntry entry = null;
        if (nextUrl != null) {
            currentIndex = minOID;

            int minIndex = ((Integer) minIndexByUrl.get(nextUrl)).intValue();
            String key = TalnolorUtil.joinLines(new String[]{"" + minIndex,
                    nextUrl});
            String val = KeyValueStore.open(context.getContext(), "LoggingQueue").getString(key);
            // Split at the first '#', so the message itself may contain '#'.
            int tagPos = val.indexOf("#");
            assert (tagPos > 0);

            String msg = val.substring(tagPos + 1);
            int eventType = Integer.parseInt(val.substring(0, tagPos));

            entry = new LogEntry(nextUrl, msg, eventType, minIndex);
        }
        return entry;
    }

    /**
     * Removes both the in-memory indexes and the stored entries. Ids start again from 1.
     */
    public static synchronized void clear(AppEnvironment context) {
        indexById = null;
        minIndexByUrl = null;
        maxIndexByUrl = null;
        idCounter = 0;
        currentIndex = 0;
        KeyValueStore.delete(context.getContext(), "LoggingQueue");
    }

    /**
     * The following tables are only held in memory and are rebuilt from the
     * stored queue.
     */

    // key: target url, val: pseudo id
    private static Hashtable indexById = null;

    // keys: target url, val: smallest/largest index
    private static Hashtable minIndexByUrl = null;
    private static Hashtable maxIndexByUrl = null;

    private static int idCounter = 0;
    private static int currentIndex = 0;

    /**
     * On rebuild, ids follow the store's key enumeration order rather than the original enqueue
     * order.
     */
    private static void ensureLoaded(AppEnvironment context) {
        if (indexById == null) {
            indexById = new Hashtable();
            minIndexByUrl = new Hashtable();
            maxIndexByUrl = new Hashtable();

            // load indexes from the stored queue
            KeyValueStore tmp = KeyValueStore.open(context.getContext(), "LoggingQueue");
            Enumeration keys = tmp.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                String[] keyLines = TalnolorUtil.splitLines(key);
                String url = keyLines[1];
                int index = Integer.parseInt(keyLines[0]);
                if (minIndexByUrl.containsKey(url)) {
                    int minIndex = ((Integer) minIndexByUrl.get(url))
                            .intValue();
                    int maxIndex = ((Integer) maxIndexByUrl.get(url))
                            .intValue();
                    if (index < minIndex)
                        minIndexByUrl.put(url, new Integer(index));
                    else if (index > maxIndex)
                        maxIndexByUrl.put(url, new Integer(index));
                } else {
                    idCounter += 1;
                    indexById.put(url, new Integer(idCounter));
                    minIndexByUrl.put(url, new Integer(index));
                    maxIndexByUrl.put(url, new Integer(index));
                }
            }
            currentIndex = 0;
        }
    }

}
