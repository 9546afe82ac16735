package de.talnolor.data.relation;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import de.talnolor.main.RangeBounds;

/**
 * Binary timetable of one relation (the trains between a start and a target over a range of
 * days) as the legacy TALNOLOR server and the P2W download deliver it. The bytes are read in
 * place; main.TrainRecord reads the train records at the offsets this class gives.
 * <p>
 * Layout (all numbers big-endian; "offset" = byte position in the data, 0 = absent):
 * <pre>
 *  0 short  status 1 (RangeBounds.getStartHour; 109/10 = "m\n": plain-text error reply)
 *  2 short  status 2 (RangeBounds.getEndHour)
 *  4 int    offset of the info block (UTF-8 lines "key=value", see below)
 *  8 int    length of the info block
 * 12 int    offset of the string table; a string is at table + its reference:
 *           unsigned short length, then that many UTF-8 bytes
 * 16 short  number of trains
 * 18 short  first day, 20 short last day (days since 1970)
 * 22 short  index of the extra train, -1 if none
 * 24 int    offset of the train info records, 28 int offset of their index (from 24)
 * 32 int    offset of the validity bit fields (main.TrainRecord)
 * 36 int    offset of the train attribute index, 0 if none
 * 40 int    offset of the row span table, 0 if none
 * 44 int    offset of the message table: per message 6 string references (text, valid from,
 *           valid to, icon, subtext, attributes)
 * 48 short  flags: 1 extended, 2 named attributes, 4 simple relation, 8 bicycles allowed,
 *           16 named target
 * 50 short  number of plans
 * 52 short  number of entries of the index table (see 70 and {@link #getIndex(int)})
 * 54 int    offset of the location table (14 bytes per location), 58 int offset of the labels
 * 62 int    offset of the attribute sets: per set a short count, then pairs of string
 *           references (key, value)
 * 66 int    creation time (seconds since 1970)
 * 70 int    offset of the index table (shorts)
 * 74        train table, 12 bytes per train: short validity (offset into the bit fields at 32:
 *           short -, short first byte, short byte count, bits; bit n = day firstDay + n),
 *           int stops (offset from 74), short number of stops, 4 bytes free
 *           stops: 20 bytes each, offsets from 74: short departure time (hhmm, +2400 per day),
 *           short departure location, short arrival time, short arrival location, short
 *           weight, string line name, string platform, short -, short attribute set, short -
 *           locations: 14 bytes each: string name, int id, int x, int y (micro-degrees)
 * </pre>
 * Info block keys: name, first.name, first.ref, second.name, second.ref, start.name, start.id,
 * start.rawid, start.x, start.y, start.type, target.name, target.id, target.rawid, target.x,
 * target.y, target.type, text, summary, session.name, session.seq, load (scrolling on the
 * server); keys starting with "sd." form the service data (without the prefix).
 */
public class RelationData implements RangeBounds {

    private static final int HEADER_SIZE = 74;

    private final byte[] data;
    private Hashtable<String, String> info;

    /**
     * @throws IllegalArgumentException if the data is too short for the header
     */
    public RelationData(byte[] data) {
        if (data == null || data.length < 4) {
            throw new IllegalArgumentException("no relation data");
        }
        this.data = data;
    }

    /**
     * Check the data and read the info block.
     *
     * @param complete also check that every table offset lies inside the data
     * @throws IllegalArgumentException if the data is not a relation
     */
    public void load(boolean complete) {
        if (data.length < HEADER_SIZE) {
            throw new IllegalArgumentException("relation data too short");
        }
        if (getStartHour() == 109 && getEndHour() == 10) {
            throw new IllegalArgumentException("server message: " + new String(data, 0, Math.min(data.length, 200)));
        }
        if (complete) {
            int[] offsets = {getInt(4), getInt(12), getInt(24), getInt(32), getInt(36), getInt(40), getInt(44),
                    getInt(54), getInt(58), getInt(62), getInt(70)};
            for (int o : offsets) {
                if (o < 0 || o > data.length) {
                    throw new IllegalArgumentException("relation table outside the data");
                }
            }
            if (HEADER_SIZE + getTrainCount() * 12 > data.length) {
                throw new IllegalArgumentException("relation train table outside the data");
            }
        }
        info();
    }

    // ------------------------------------------------------------------ raw access

    public int getByte(int offset) {
        return data[offset] & 0xff;
    }

    public int getShort(int offset) {
        return (short) (((data[offset] & 0xff) << 8) | (data[offset + 1] & 0xff));
    }

    public int getInt(int offset) {
        return ((data[offset] & 0xff) << 24) | ((data[offset + 1] & 0xff) << 16)
                | ((data[offset + 2] & 0xff) << 8) | (data[offset + 3] & 0xff);
    }

    /**
     * The string with the given reference into the string table; "" for an invalid reference.
     */
    public String getString(int reference) {
        int pos = getInt(12) + (reference & 0xffff);
        if (getInt(12) <= 0 || pos + 2 > data.length) {
            return "";
        }
        int len = ((data[pos] & 0xff) << 8) | (data[pos + 1] & 0xff);
        if (pos + 2 + len > data.length) {
            return "";
        }
        return utf8(pos + 2, len);
    }

    private String utf8(int offset, int length) {
        try {
            return new String(data, offset, length, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public byte[] getBytes() {
        return data;
    }

    // ------------------------------------------------------------------ header

    @Override
    public int getStartHour() {
        return getShort(0);
    }

    @Override
    public int getEndHour() {
        return getShort(2);
    }

    public int getTrainCount() {
        return getShort(16);
    }

    public int getFirstDay() {
        return getShort(18);
    }

    public int getLastDay() {
        return getShort(20);
    }

    public int getExtraTrainIndex() {
        return getShort(22);
    }

    public int getTrainInfoOffset() {
        return getInt(24);
    }

    public int getTrainInfoIndexOffset() {
        return getInt(28);
    }

    public int getAttributeIndexOffset() {
        return getInt(36);
    }

    public int getRowSpanOffset() {
        return getInt(40);
    }

    private int flags() {
        return getShort(48);
    }

    public boolean isExtended() {
        return (flags() & 1) != 0;
    }

    public boolean hasNamedAttributes() {
        return (flags() & 2) != 0;
    }

    public boolean isSimple() {
        return (flags() & 4) != 0;
    }

    public boolean isBikeAllowed() {
        return (flags() & 8) != 0;
    }

    public boolean hasNamedTarget() {
        return (flags() & 16) != 0;
    }

    public int getPlanCount() {
        return getShort(50);
    }

    /**
     * Creation time, seconds since 1970.
     */
    public int getTimeStamp() {
        return getInt(66);
    }

    /**
     * Entry of the index table; 0 outside it.
     */
    public int getIndex(int index) {
        int table = getInt(70);
        if (table <= 0 || index < 0 || index >= getShort(52)) {
            return 0;
        }
        return getShort(table + index * 2);
    }

    // ------------------------------------------------------------------ messages

    private int messageRef(int message, int field) {
        return getShort(getInt(44) + message * 12 + field * 2);
    }

    /**
     * The message text (XML), as UTF-8 bytes.
     */
    public byte[] getMessageText(int message) {
        try {
            return getString(messageRef(message, 0)).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Start (begin true) or end of the validity of a message, as text.
     */
    public String getMessageRange(int message, boolean begin) {
        return getString(messageRef(message, begin ? 1 : 2));
    }

    public String getMessageIcon(int message) {
        return getString(messageRef(message, 3));
    }

    public String getMessageSubtext(int message) {
        return getString(messageRef(message, 4));
    }

    /**
     * Attributes of a message ("key=value" lines in one string).
     */
    public Hashtable getMessageAttributes(int message) {
        return parseLines(getString(messageRef(message, 5)), null);
    }

    // ------------------------------------------------------------------ attributes

    /**
     * The attribute set at the given offset (relative to the attribute sets), or an empty table.
     */
    public Hashtable getAttributes(int set) {
        Hashtable<String, String> result = new Hashtable<String, String>();
        int base = getInt(62);
        if (base <= 0 || set < 0 || base + set + 2 > data.length) {
            return result;
        }
        int pos = base + set;
        int count = getShort(pos);
        pos += 2;
        for (int i = 0; i < count && pos + 4 <= data.length; i++, pos += 4) {
            result.put(getString(getShort(pos)), getString(getShort(pos + 2)));
        }
        return result;
    }

    public String getAttribute(int set, String key) {
        Object value = getAttributes(set).get(key);
        return value != null ? value.toString() : null;
    }

    // ------------------------------------------------------------------ info block

    private synchronized Hashtable<String, String> info() {
        if (info == null) {
            int offset = getInt(4);
            int length = getInt(8);
            if (offset > 0 && length > 0 && offset + length <= data.length) {
                info = parseLines(utf8(offset, length), null);
            } else {
                info = new Hashtable<String, String>();
            }
        }
        return info;
    }

    private static Hashtable<String, String> parseLines(String text, String prefix) {
        Hashtable<String, String> result = new Hashtable<String, String>();
        for (String line : text.split("\n")) {
            int eq = line.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String key = line.substring(0, eq).trim();
            if (prefix != null) {
                if (!key.startsWith(prefix)) {
                    continue;
                }
                key = key.substring(prefix.length());
            }
            result.put(key, line.substring(eq + 1).replace("\\n", "\n"));
        }
        return result;
    }

    /**
     * A value of the info block, null if absent.
     */
    public String getInfo(String key) {
        return info().get(key);
    }

    private String text(String key) {
        String v = info().get(key);
        return v != null ? v : "---";
    }

    private int number(String key) {
        try {
            return Integer.parseInt(info().get(key));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** Products of the relation, "---" if none. */
    public String getName() {
        return text("name");
    }

    public String getFirstName() {
        return text("first.name");
    }

    public String getFirstRef() {
        return text("first.ref");
    }

    public String getSecondName() {
        return text("second.name");
    }

    public String getSecondRef() {
        return text("second.ref");
    }

    public String getStartName() {
        return text("start.name");
    }

    public String getStartId() {
        return text("start.id");
    }

    public String getStartRawId() {
        return info().get("start.rawid");
    }

    public int[] getStartCoords() {
        return new int[]{number("start.x"), number("start.y")};
    }

    public int getStartType() {
        return number("start.type");
    }

    public String getTargetName() {
        return text("target.name");
    }

    public String getTargetId() {
        return text("target.id");
    }

    public String getTargetRawId() {
        return info().get("target.rawid");
    }

    public int[] getTargetCoords() {
        return new int[]{number("target.x"), number("target.y")};
    }

    public int getTargetType() {
        return number("target.type");
    }

    public String getText() {
        String v = info().get("text");
        return v != null ? v : "";
    }

    public String getSummary() {
        String v = info().get("summary");
        return v != null ? v : "";
    }

    /**
     * The service data of the server ("sd." keys without the prefix), e.g. SOT.CalcTime.
     */
    public Hashtable<String, String> getServiceData() {
        Hashtable<String, String> result = new Hashtable<String, String>();
        for (java.util.Map.Entry<String, String> e : info().entrySet()) {
            if (e.getKey().startsWith("sd.")) {
                result.put(e.getKey().substring(3), e.getValue());
            }
        }
        return result;
    }
}
