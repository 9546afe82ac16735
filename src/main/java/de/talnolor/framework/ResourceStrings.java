package de.talnolor.framework;

import android.content.Context;

import de.talnolor.app.AppConfig;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.data.DateTime;
import de.talnolor.util.AndroidUtils;
import de.talnolor.util.StringCodec;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.Locale;

/**
 * The keyed table of UI texts ("CAP_ERROR", "CMD_OK", ...).
 * <p>
 * {@link #load(Context)} fills it from the texts last loaded with {@link #loadTexts(Context, byte[])},
 * which are kept in the key/value store "i18n" under "loc", or else from the raw resource
 * "haf_texte_&lt;lang&gt;" of the language chosen in the store "locale" ("language"), or of the
 * device language when LANGS lists it, or of the first language in LANGS. A text file holds UTF-8
 * lines "KEY=text" ({@link StringCodec#parseProperties(byte[])}); "{0}", "{1}", ... in a text are
 * replaced by the arguments.
 */
public class ResourceStrings {

    private static Hashtable<String, String> texts = new Hashtable<String, String>();

    /**
     * Loads the texts. Returns false when no text table can be found.
     */
    public static boolean load(Context context) {
        byte[] data = KeyValueStore.open(context, "i18n").getBytes("loc");
        Hashtable<String, String> table = StringCodec.parseProperties(data);
        if (table == null || table.isEmpty()) {
            table = StringCodec.parseProperties(
                    AndroidUtils.readRawBytes(context, "haf_texte_" + getLanguage(context)));
        }
        if (table == null || table.isEmpty()) {
            return false;
        }
        texts = table;
        return true;
    }

    /**
     * Replaces the texts by those of the given text file and keeps it for the next start.
     *
     * @throws RuntimeException if the data holds no texts
     */
    public static void loadTexts(Context context, byte[] data) {
        Hashtable<String, String> table = StringCodec.parseProperties(data);
        if (table == null || table.isEmpty()) {
            throw new IllegalArgumentException("no texts");
        }
        texts = table;
        KeyValueStore.open(context, "i18n").put("loc", data);
    }

    /**
     * Loads the texts unless they are loaded already (for services that run without the app).
     */
    public static void init(Context context) {
        if (texts.isEmpty()) {
            load(context);
        }
    }

    public static void setContext(Context context) {
        init(context);
    }

    private static String getLanguage(Context context) {
        String lang = KeyValueStore.open(context, "locale").getString("language");
        if (lang != null) {
            return lang;
        }
        String[] langs = StringCodec.split(AppConfig.getInstance().getString("LANGS", "de"), ",");
        String device = Locale.getDefault().getLanguage();
        for (String l : langs) {
            if (l.trim().equals(device)) {
                return device;
            }
        }
        return langs[0].trim();
    }

    /**
     * Returns the text of the key with the arguments filled in, or the key itself if it has no
     * text.
     */
    public static String get(String key, String... args) {
        String text = texts.get(key);
        if (text == null) {
            return key;
        }
        for (int i = 0; i < args.length; i++) {
            text = text.replace("{" + i + "}", args[i] == null ? "" : args[i]);
        }
        return text;
    }

    public static String getString(String key, String... args) {
        return get(key, args);
    }

    public static String format(String key, String[] args) {
        return get(key, args);
    }

    public static String getFormattedString(String key, String[] args) {
        return get(key, args);
    }

    /**
     * Returns the text of a value that may be a key, or the value itself.
     */
    public static String resolve(String keyOrText) {
        return get(keyOrText);
    }

    /**
     * Formats the time of day, e.g. "08:05".
     */
    public static String formatTime(DateTime time) {
        Calendar c = toCalendar(time);
        return pad(c.get(Calendar.HOUR_OF_DAY)) + ":" + pad(c.get(Calendar.MINUTE));
    }

    /**
     * Formats a time of day given as hhmm, e.g. 805 gives "08:05".
     */
    public static String formatTime(int hhmm) {
        return pad((hhmm / 100) % 24) + ":" + pad(hhmm % 100);
    }

    /**
     * Formats the date, e.g. "24.12.17".
     */
    public static String formatDate(DateTime time) {
        Calendar c = toCalendar(time);
        return pad(c.get(Calendar.DAY_OF_MONTH)) + "." + pad(c.get(Calendar.MONTH) + 1) + "."
                + pad(c.get(Calendar.YEAR) % 100);
    }

    public static String formatDateTime(DateTime time) {
        return formatDate(time) + " " + formatTime(time);
    }

    public static String formatString(DateTime time) {
        return formatDateTime(time);
    }

    private static Calendar toCalendar(DateTime time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time.getTimeMillis());
        return c;
    }

    private static String pad(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }
}
