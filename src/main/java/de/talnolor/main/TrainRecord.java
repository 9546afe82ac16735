/*
 * Reads one train's stops and attributes directly from a RelationData byte layout, addressed by
 * train id. The per-train entry at trainId * 12 + 74 leads to the day bitmap, the stop table and
 * the value that getItemCount reads. readInt and readString fetch a field at a byte offset within
 * a stop's 20-byte record. Most getters combine such a field with a table whose base comes from a
 * fixed source offset, such as the 14-byte location records at getInt(54). Per-stop attribute
 * maps, or the train's own map when the stop is negative, drive the hailing-point,
 * reference-train, announcement and link getters.
 */
package de.talnolor.main;

import de.talnolor.data.relation.RelationData;
import de.talnolor.framework.ResourceStrings;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class TrainRecord extends ListDataSource
{
    private int trainId;
    protected RelationData source;
    /**
     * Holds the absolute offset of this train's info record, or 0 when there is none.
     * getColumnCount and getSelectedIndex read from this offset.
     */
    private int recordSize;

    public TrainRecord(RelationData data, int trainId)
    {
        this(trainId);
        this.source = data;
        this.recordSize = data.getTrainInfoOffset();
        if (this.recordSize > 0)
        {
            // The index holds one two-byte relative offset per train, and zero means the train has
            // no info record. Example: an info offset of 400 and a relative value of 60 give 460.
            int relative = data.getShort(this.recordSize + data.getTrainInfoIndexOffset() + trainId * 2);
            if (relative != 0)
            {
                this.recordSize += relative;
            } else
            {
                this.recordSize = 0;
            }
        }
    }

    public TrainRecord(int trainId)
    {
        // Sets only the id; source stays null unless the data-taking constructor assigns it.
        this.trainId = trainId;
    }

    public TrainRecord()
    {
    }

    // checks the bit for the given day in the train's operating-day bitmap
    public boolean hasBit(int bit)
    {
        int position = bit;
        // The short at the start of the train entry is the header offset. The bitmap block sits at
        // header + getInt(32), with its first byte index at +2, its byte length at +4 and the bits
        // themselves from +6.
        int header = this.source.getShort(this.trainId * 12 + 74 + 0);
        int firstByte = this.source.getShort(header + this.source.getInt(32) + 2);
        // Bits outside the stored byte range read as false. Example: a first byte of 1 and a
        // length of 2 cover bits 8 to 23.
        if (firstByte * 8 > position || firstByte * 8 + this.source.getShort(header + this.source.getInt(32) + 4) * 8 <= position) return false;
        int offset = position - firstByte * 8;
        // Bits run from the most significant bit of each byte. In the example above, bit 10 has
        // offset 2, so it is in byte 0 of the bitmap with mask 0x20.
        if ((this.source.getByte(header + this.source.getInt(32) + 6 + (offset >> 3)) & 1 << 7 - (offset & 7)) != 0) return true;
        return false;
    }

    private int readInt(int stop, int field)
    {
        // The int at entry + 2 is the base of the stop table. Stop records are 20 bytes long,
        // starting at base + 74, and the field is read as a short at that byte offset within the
        // record.
        int stops = this.source.getInt(this.trainId * 12 + 74 + 2);
        return this.source.getShort(stops + 74 + stop * 20 + field);
    }

    private String readString(int stop, int field)
    {
        int stops = this.source.getInt(this.trainId * 12 + 74 + 2);
        // The short stored at the field is a string index, which is passed to getString.
        return this.source.getString(this.source.getShort(stops + 74 + stop * 20 + field));
    }

    @Override
    public int getTypeAt(int stop)
    {
        return this.readInt(stop, 0);
    }

    @Override
    public int getCategoryAt(int stop)
    {
        return this.readInt(stop, 4);
    }

    @Override
    public int getWeightAt(int stop)
    {
        return this.readInt(stop, 8);
    }

    @Override
    public Hashtable getMap(int stop)
    {
        // A negative stop asks for the train's own attributes through a per-train index table. A
        // table offset of 0 means the data has no such table and gives null.
        if (stop < 0)
        {
            int table = this.source.getAttributeIndexOffset();
            if (table == 0)
            {
                return null;
            }
            int attributes = this.source.getShort(table + this.trainId * 2);
            return this.source.getAttributes(attributes);
        }
        return this.source.getAttributes(this.readInt(stop, 16));
    }

    @Override
    public String getTitleAt(int stop)
    {
        // With named attributes, the direction comes from the Direction attribute. Otherwise only
        // the first matching prefix is stripped from the stored string.
        if (this.source.hasNamedAttributes())
        {
            int attributes = this.readInt(stop, 16);
            return this.source.getAttribute(attributes, "Direction");
        }
        String direction = this.readString(stop, 16);
        if (direction.startsWith("nach "))
        {
            return direction.substring(5);
        }
        if (direction.startsWith("to "))
        {
            return direction.substring(3);
        }
        if (direction.startsWith("Dir. "))
        {
            return direction.substring(5);
        }
        if (direction.startsWith("Kier. "))
        {
            return direction.substring(6);
        }
        return direction;
    }

    @Override
    public String getHint(int stop)
    {
        if (this.source.hasNamedAttributes())
        {
            int attributes = this.readInt(stop, 16);
            return this.source.getAttribute(attributes, "Class");
        }
        return null;
    }

    @Override
    public String getCleanText(int stop)
    {
        if (this.source.hasNamedAttributes())
        {
            int attributes = this.readInt(stop, 16);
            String name = this.source.getAttribute(attributes, "TalnolorName");
            if (name != null)
            {
                return name;
            }
        }
        return this.getNormalizedText(stop);
    }

    @Override
    public int getRankAt(int stop)
    {
        int entry = this.readInt(stop, 18);
        // Field 18 is an offset into a table based at getInt(58). The rank is the short at +0, and
        // the labels are string indexes stored two bytes apart from +2.
        return this.source.getShort(entry + this.source.getInt(58) + 0);
    }

    @Override
    public String getLabelAt(int stop, int label)
    {
        int entry = this.readInt(stop, 18);
        return this.source.getString(this.source.getShort(entry + this.source.getInt(58) + 2 + label * 2 + 0));
    }

    @Override
    public String getShortNameAt(int stop)
    {
        // Only stops whose weight value is 2 carry a platform string, and all others show "---".
        // At most one known prefix is stripped.
        if (this.getWeightAt(stop) == 2)
        {
            String platform = this.readString(stop, 12);
            if (platform.startsWith("Gleis "))
            {
                return platform.substring(6);
            }
            if (platform.startsWith("Voie "))
            {
                return platform.substring(5);
            }
            if (platform.startsWith("Bin. "))
            {
                return platform.substring(5);
            }
            if (platform.startsWith("Per. "))
            {
                return platform.substring(5);
            }
            if (platform.startsWith("Pl. "))
            {
                return platform.substring(4);
            }
            return platform;
        }
        return "---";
    }

    @Override
    public String getLongNameAt(int stop)
    {
        Hashtable attributes;
        // A stop reads as a hailing point when the previous stop's map has HailingExit or its own
        // map has HailingEntry; getCodeAt checks the mirror case.
        if (stop > 0)
        {
            attributes = this.getMap(stop - 1);
            if (attributes != null && attributes.containsKey("HailingExit"))
            {
                return ResourceStrings.get("HAILINGPOINT");
            }
        }
        attributes = this.getMap(stop);
        if (attributes != null && attributes.containsKey("HailingEntry"))
        {
            return ResourceStrings.get("HAILINGPOINT");
        }
        // Otherwise, the location at field 2 indexes the location records, and the first short of
        // a record is the string index of its name.
        int location = this.readInt(stop, 2);
        int locations = this.source.getInt(54);
        return this.source.getString(this.source.getShort(locations + location * 14 + 0));
    }

    @Override
    public int[] getOffsets(int stop)
    {
        // Field 6 selects a second location record, whose ints at +6 and +10 form the returned
        // pair.
        int location = this.readInt(stop, 6);
        int locations = this.source.getInt(54);
        return new int[]{this.source.getInt(locations + location * 14 + 6), this.source.getInt(locations + location * 14 + 10)};
    }

    @Override
    public int getIconId(int stop)
    {
        int location = this.readInt(stop, 2);
        int locations = this.source.getInt(54);
        // This reads the same int at +2 that getFlags reads, but from the field-2 location instead
        // of the field-6 one.
        return this.source.getInt(locations + location * 14 + 2);
    }

    @Override
    public String getCodeAt(int stop)
    {
        Hashtable attributes;
        // The last stop has no following stop to check.
        if (stop < this.getItemCount() - 1)
        {
            attributes = this.getMap(stop + 1);
            if (attributes != null && attributes.containsKey("HailingEntry"))
            {
                return ResourceStrings.get("HAILINGPOINT");
            }
        }
        attributes = this.getMap(stop);
        if (attributes != null && attributes.containsKey("HailingExit"))
        {
            return ResourceStrings.get("HAILINGPOINT");
        }
        int location = this.readInt(stop, 6);
        int locations = this.source.getInt(54);
        return this.source.getString(this.source.getShort(locations + location * 14 + 0));
    }

    @Override
    public int getFlags(int stop)
    {
        int location = this.readInt(stop, 6);
        int locations = this.source.getInt(54);
        return this.source.getInt(locations + location * 14 + 2);
    }

    @Override
    public String getPrimaryTextAt(int stop)
    {
        if (this.getWeightAt(stop) == 2)
        {
            // The key is extracted only for weight-2 stops, while getSecondaryTextAt pads the same
            // field for every stop.
            return this.extractKey(this.readString(stop, 10));
        }
        return null;
    }

    @Override
    public String getSecondaryTextAt(int stop)
    {
        return this.padName(this.readString(stop, 10));
    }

    @Override
    public int getItemCount()
    {
        // The stop count is stored as a short at +6 in the per-train entry.
        return this.source.getShort(this.trainId * 12 + 74 + 6);
    }

    @Override
    public String toString()
    {
        return ResourceStrings.formatTime(this.getTypeAt(0)) + " " + this.getNormalizedText(0);
    }

    @Override
    public int hashCode()
    {
        // The hash is the train id alone, so dated copies of one train hash alike.
        return this.trainId;
    }

    @Override
    public int getColumnCount()
    {
        int typeCode = this.source.getInt(this.recordSize + 0);
        // Only the low byte selects the result: 1 gives 5, 2 or 4 give -2, and anything else gives
        // 0.
        switch (typeCode & 255)
        {
            case 1: {
                return 5;
            }
            case 2:
            case 4: {
                return -2;
            }
        }
        return 0;
    }

    @Override
    public int getSelectedIndex()
    {
        int value = this.source.getShort(this.recordSize + 4);
        // A stored 65535 maps to -1.
        return value == 65535 ? -1 : value;
    }

    @Override
    public String getDescription(int message)
    {
        return XmlStreamParser.decodeBytes(this.source.getMessageText(message));
    }

    @Override
    public String getTooltip(int message)
    {
        // A message without raw attributes gets the bare description.
        if (this.getRaw(message) == null)
        {
            return this.getDescription(message);
        }
        String begin = this.source.getMessageRange(message, true);
        String end = this.source.getMessageRange(message, false);
        // A "---" returned by the range lookup counts as no bound.
        if (begin.equals("---"))
        {
            begin = null;
        }
        if (end.equals("---"))
        {
            end = null;
        }
        // Example: bounds A and B give "desc (A - B)", while equal bounds show only the begin
        // bound in parentheses.
        if (begin != null && end != null && !begin.equals(end))
        {
            return this.getDescription(message) + " (" + begin + " - " + end + ")";
        }
        if (begin != null)
        {
            return this.getDescription(message) + " (" + begin + ")";
        }
        if (end != null)
        {
            return this.getDescription(message) + " (" + end + ")";
        }
        return this.getDescription(message);
    }

    @Override
    public String getIconName(int message)
    {
        return this.source.getMessageIcon(message);
    }

    @Override
    public String getSubtext(int message)
    {
        return this.source.getMessageSubtext(message);
    }

    @Override
    public String[][] getTable(int message)
    {
        // Collects label and URL pairs from keys of the form additional_urls_<n>_url, pairing each
        // with additional_urls_<n>_label. Keys whose n is not a number are skipped, and the order
        // follows the Hashtable's enumeration, which is unspecified.
        Hashtable attributes = this.getRaw(message);
        Enumeration keys = attributes.keys();
        Vector links = new Vector();
        while (keys.hasMoreElements())
        {
            String key = (String)keys.nextElement();
            if (!key.startsWith("additional_urls_") || !key.endsWith("_url")) continue;
            int number;
            try
            {
                number = Integer.parseInt(key.substring("additional_urls_".length(), key.lastIndexOf("_url")));
            }
            catch (Exception e)
            {
                continue;
            }
            links.addElement(new String[]{(String)attributes.get("additional_urls_" + number + "_label"), (String)attributes.get(key)});
        }
        // The URICustom link, when present, comes after all numbered links.
        if (attributes.containsKey("URICustom"))
        {
            links.addElement(new String[]{(String)attributes.get("URILabel"), (String)attributes.get("URICustom")});
        }
        String[][] table = new String[links.size()][];
        links.copyInto(table);
        return table;
    }

    public Hashtable getRaw(int message)
    {
        return this.source.getMessageAttributes(message);
    }

    @Override
    public int getRowSpan(int index)
    {
        int table = this.source.getRowSpanOffset();
        if (table == 0)
        {
            return 0;
        }
        // Index 0 reads the per-train entry at table + 2 + trainId * 2, and any other index reads
        // the short at index + 16 of the source. A non-zero value is made absolute by adding the
        // table offset, and zero gives 0.
        int relative = index == 0 ? this.source.getShort(table + 2 + this.trainId * 2) : this.source.getShort(index + 16);
        if (relative != 0)
        {
            return table + relative;
        }
        return 0;
    }

    @Override
    protected RelationData getLocation()
    {
        return this.source;
    }

    public int getTrainId()
    {
        return this.trainId;
    }

    @Override
    public String getTextAt(int stop, int reference)
    {
        Hashtable attributes = this.getMap(stop);
        // Only references typed REPLACEMENT give a name here; getDetailAt returns those typed
        // ADDITIONAL.
        if (attributes != null && "REPLACEMENT".equals(attributes.get("RefTrain." + reference + ".Type")))
        {
            return (String)attributes.get("RefTrain." + reference + ".Name");
        }
        return null;
    }

    @Override
    public String getDetailAt(int stop, int reference)
    {
        Hashtable attributes = this.getMap(stop);
        if (attributes != null && "ADDITIONAL".equals(attributes.get("RefTrain." + reference + ".Type")))
        {
            return (String)attributes.get("RefTrain." + reference + ".Name");
        }
        return null;
    }

    @Override
    public String getActionLabel(int stop)
    {
        Hashtable attributes = this.getMap(stop);
        return attributes != null ? (String)attributes.get("Icon") : null;
    }

    @Override
    public String getGroupName(int stop) {
        String operator = null;
        Hashtable attributes = this.getMap(stop);
        if (attributes == null) return operator;
        return (String)attributes.get("Operator");
    }

    @Override
    public String getFooter(int stop) {
        String footer = null;
        if (this.getMap(stop) == null) return footer;
        Hashtable attributes = this.getMap(stop);
        int train = 0;
        // Parallel trains are numbered from 0 and read until the first missing number.
        while (attributes.containsKey("ParallelTrain." + train)) {
            StringBuffer stringBuffer = new StringBuffer((String)attributes.get("ParallelTrain." + train));
            while (true) {
                // Deleting one space from each double space, repeatedly, collapses every run of
                // spaces to a single space before trimming.
                int doubleSpace = stringBuffer.toString().indexOf("  ");
                if (doubleSpace == -1) {
                    break;
                }
                stringBuffer.deleteCharAt(doubleSpace);
            }
            String name = stringBuffer.toString().trim();
            // Names equal to this stop's own normalized text are left out, and the rest are joined
            // with " / ". A result of null means none remained.
            if (!name.equals(this.getNormalizedText(stop))) {
                footer = (footer == null ? "" : footer + " / ") + name;
            }
            ++train;
        }
        return footer;
    }

    @Override
    public String getDisplayText(int stop) {
        String category;
        Hashtable attributes = this.getMap(stop);
        if (attributes == null) return super.getDisplayText(stop);
        if ((category = (String)attributes.get("Category")) == null) return super.getDisplayText(stop);
        // An empty Category falls back to the inherited text, just as a missing one does.
        if (!category.equals("")) return category;
        return super.getDisplayText(stop);
    }

    @Override
    public int getIndexFor(int index) {
        return this.source.getIndex(index);
    }

    @Override
    public String[] getNames(int stop) {
        Vector<String> vector = new Vector<String>();
        Hashtable attributes = this.getMap(stop);
        int number = 0;
        // Announcements are read from number 0 up to the first gap, and a missing map or no
        // entries gives an empty array.
        while (attributes != null && attributes.containsKey("Announcement." + number)) {
            vector.addElement((String)attributes.get("Announcement." + number));
            ++number;
        }
        String[] names = new String[vector.size()];
        vector.copyInto(names);
        return names;
    }

    @Override
    public String[] getOptions(int stop) {
        Vector<String> vector = new Vector<String>();
        Hashtable attributes = this.getMap(stop);
        int number = 0;
        // This follows the same numbering as getNames, but for announcement types.
        while (attributes != null && attributes.containsKey("AnnounceType." + number)) {
            vector.addElement((String)attributes.get("AnnounceType." + number));
            ++number;
        }
        String[] options = new String[vector.size()];
        vector.copyInto(options);
        return options;
    }

    @Override
    public String[] getKeysAt(int stop) {
        Vector<String> vector = new Vector<String>();
        Hashtable attributes = this.getMap(stop);
        int number = 0;
        while (attributes != null && attributes.containsKey("TrainRefMsg." + number)) {
            vector.addElement((String)attributes.get("TrainRefMsg." + number));
            ++number;
        }
        String[] keys = null;
        // Unlike getNames and getOptions, an empty result here is null rather than an empty array.
        if (vector.size() <= 0) return keys;
        keys = new String[vector.size()];
        vector.copyInto(keys);
        return keys;
    }

    @Override
    public int[] getValuesAt(int stop) {
        int position;
        Vector<Integer> vector = new Vector<Integer>();
        Hashtable attributes = this.getMap(stop);
        int number = 0;
        while (attributes != null && attributes.containsKey("TrainRefMsgIsGlobal." + number)) {
            // Integer.valueOf throws NumberFormatException when a value is not numeric.
            vector.addElement(Integer.valueOf((String)attributes.get("TrainRefMsgIsGlobal." + number)));
            ++number;
        }
        int[] values = null;
        // The result is null when no entries are present, as in getKeysAt.
        if (vector.size() <= 0) return values;
        values = new int[vector.size()];
        position = 0;
        while (true) {
            if (position >= values.length) return values;
            values[position] = vector.get(position);
            ++position;
        }
    }
}
