/*
 * Bundles static helpers: byte and text conversion (a hand-written UTF-8 decoder that drops
 * leading byte order marks, Latin-1 mapping, line splitting and joining), a key=value reader built
 * on those, Base64 encoding and decoding, small number and time formatting, and lookups that turn
 * a list row or a location into a product key, product names, a colour or an icon. The product
 * lookups share lazily loaded raw property tables (product key to product name, product name to
 * colour, textless products) and a product class list read from configuration. getProductKey feeds
 * getProductColor and isTextlessProduct, and getProductNames feeds the icon builders. decodeBase64
 * refills its decode table on every call before it reads from it.
 */
package de.talnolor.main;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.framework.AppTools;
import de.talnolor.framework.BitmapLoader;
import de.talnolor.framework.ColorConstants;
import de.talnolor.util.AndroidUtils;
import de.talnolor.util.StringCodec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * All members are static; the lookup tables below are cached in static fields after first use and
 * shared by every caller.
 */
@Deprecated
public final class TalnolorUtil {

    /**
     * Maps an ASCII code to its 6-bit Base64 value; filled by initDecodeTable, and any character
     * outside the alphabet keeps the value 0, so it decodes like 'A'.
     */
    private static final byte[] base64DecodeTable = new byte[128];

    /**
     * Alphabet in value order 0 to 63; it must stay in the same order as base64Chars, because
     * encoding reads that array and decoding reads the table built from this one.
     */
    private static byte[] base64AlphabetBytes = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N',
            'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i',
            'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3',
            '4', '5', '6', '7', '8', '9', '+', '/'};

    /**
     * Writes index i at the slot of the i-th alphabet character, so 'a' gets 26 and '/' gets 63;
     * running it again rewrites the same values, so the repeated calls from decodeBase64 change
     * nothing.
     */
    private static void initDecodeTable() {
        for (int i = 0; i < base64AlphabetBytes.length; i++) {
            base64DecodeTable[base64AlphabetBytes[i]] = (byte) i;
        }
    }

    /**
     * @param from inclusive the beginning index, inclusive.
     * @param to inclusive the ending index, exclusive.
     */
    public static byte[] copyRange(byte[] data, int from, int to) {
        // The result stays null when from is greater than to; equal indices give an empty array,
        // and indices outside data make System.arraycopy throw. Example: from 3, to 10 copies 7
        // bytes starting at data[3].
        byte[] b = null;
        if (from == to) {
            b = new byte[0];
        } else if (from < to) {
            b = new byte[to - from];
            System.arraycopy(data, from, b, 0, to - from);
        }
        return b;
    }

    /**
     * Only LF is put between lines by joinLines.
     */
    private static String lineSeparator = "\n"; // fixed line separator char 0x0A

    /**
     * Example: {"a","b"} becomes "a\nb"; a null or empty array yields "".
     */
    public static String joinLines(String[] s) {
        return joinWithSeparator(s, lineSeparator);
    }

    /**
     * Verbindet alle Zeilen des Arrays mit dem übergebenen Separator.
     */
    public static String joinWithSeparator(String[] s, String separator) {
        // Built by repeated concatenation; with separator ", " the array {"x","y","z"} gives "x,
        // y, z".
        String text = "";
        if ((s != null) && (s.length >= 1)) {
            text += s[0];
            for (int i = 1; i < s.length; i++) {
                text += separator + s[i];
            }
        }

        return text;
    }

    /**
     * Holds both LF and CR, so splitLines breaks on either character.
     */
    private static String lineAndCrSeparators = lineSeparator + "\r";

    /**
     * Every separator character starts a new entry, so a CRLF pair leaves an empty string between
     * the lines: "a\r\nb" gives {"a", "", "b"}.
     */
    public static String[]splitLines(String t) {
        return splitOnAny(t, lineAndCrSeparators);
    }

    /**
     * Teilt den Text an jedem der Separatoren in Strings auf und gibt diese als String-Array zurück.
     */
    public static String[] splitOnAny(String text, String separators) {
        String[] entries;
        // Null or empty text returns a one-element array holding "", never null and never an empty
        // array.
        if ((text != null) && (text.length() > 0)) {
            // First pass counts separators to size the array exactly: n separators give n + 1
            // entries, including empty ones at either end, e.g. ",a," split on "," gives {"", "a",
            // ""}.
            int zeilen = 1;
            for (int i = 0; i < text.length(); i++) {
                if (separators.indexOf(text.charAt(i)) != -1) {
                    zeilen++;
                }
            }
            if (zeilen == 1) {
                entries = new String[]{text};
            } else {
                entries = new String[zeilen];

                // Second pass cuts the substrings between separators; anfang marks where the
                // current entry begins.
                int anfang = 0;
                int zeile = 0;
                for (int i = 0; i < text.length(); i++) {
                    if (separators.indexOf(text.charAt(i)) != -1) {
                        entries[zeile] = text.substring(anfang, i);
                        anfang = i + 1;
                        zeile++;
                    }
                }
                // The text after the last separator is the final entry, empty when the text ends
                // with a separator.
                entries[zeile] = text.substring(anfang, text.length());
            }
        } else {
            entries = new String[]{""};
        }
        return entries;
    }

    /**
     * Liest die key-value-pairs im angegebenen byte-array ein.
     * Erwartet das Format
     * key1=value1
     * key2=value2
     * ...
     * Zeilenumbrüche werden in den Values als "\n" maskiert.
     * @param propData Key-Value-Data
     * @return Map mit den Key-Value-Pairs
     */
    public static Hashtable<String, String> parseProperties(byte[] propData) {
        return parsePropertiesWith(propData, "=");
    }

    public static Hashtable<String, String> parsePropertiesWith(byte[] propData, String deviders) {
        // Null input gives null rather than an empty table.
        Hashtable<String, String> props = null;
        if (propData != null) {
            props = new Hashtable<>();
            // Decoding goes through decodeUtf8, so leading byte order marks are dropped and
            // malformed UTF-8 throws a RuntimeException out of this method.
            String content = decodeUtf8(propData);
            String[] zeilen = TalnolorUtil.splitLines(content);
            for (int i = 0; i < zeilen.length; i++) {
                String s_ = zeilen[i];
                int balken = s_.indexOf(deviders);
                // Lines without the divider, or starting with it (an empty key), are skipped; the
                // split is at the first divider, so "a=b=c" gives key "a" and value "b=c", both
                // trimmed.
                if (balken > 0) {
                    String key = s_.substring(0, balken).trim();
                    String value = s_.substring(balken + 1).trim();
                    StringBuffer value_ = new StringBuffer(value);
                    int index;
                    // \n, wenn als zwei chars im String, wird umgewandelt
                    while ((index = value_.toString().indexOf("\\n")) != -1) {
                        value_.deleteCharAt(index);
                        value_.setCharAt(index, '\n');
                    }
                    String value__ = value_.toString();
                    // A later line with the same key replaces the earlier value.
                    props.put(key, value__);
                }
            }
        }
        return props;
    }

    public static String toLatin1String(byte[] bytes) {
        // A null array throws NullPointerException when its length is read.
        return toLatin1StringRange(bytes, 0, bytes.length);
    }

    public static String toLatin1StringRange(byte[] bytes, int start, int length) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // Masking with 0xff turns each signed byte into 0..255, so every byte maps to the char
            // with that code, e.g. byte -23 becomes char 233.
            buffer.append((char) (0xff & bytes[i + start]));
        }
        return buffer.toString();
    }

    public static String decodeUtf8(byte[] bytes) {
        // Strips byte order marks, then decodes with the 1-to-3-byte decoder below.
        return decodeUtf8WithoutBom(bytes);
    }

    public static byte[] toUtf8Bytes(String s) {
        byte[] bytes;
        try {
            // Falls back to Latin-1 only when the runtime reports UTF-8 as unsupported.
            bytes = s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            bytes = toLatin1Bytes(s);
        }
        return bytes;
    }

    private static byte[] toLatin1Bytes(String s) {
        ByteArrayOutputStream bos;
        byte[] bytes = null;
        try {
            bos = new ByteArrayOutputStream();
            for (int i = 0; i < s.length(); i++) {
                char c = s.charAt(i);
                if (c <= 255) {
                    bos.write((byte) c);
                }
            }
            // If anything throws, the method returns null.
            bytes = bos.toByteArray();
            bos.close();
            bos = null;
        } catch (Exception e) {
        } finally {
            bos = null;
        }
        return bytes;
    }

    /**
     * Für alte Implementationen, wo UTF-8 problematisch ist.
     */
    public static String decodeUtf8WithoutBom(byte bytes[]) {

        // Strips EF BB BF repeatedly, so doubled or tripled marks all go; the length > 3 check
        // leaves an input of exactly three mark bytes in place, which then decodes to U+FEFF.
        while (((bytes.length > 3) && ((bytes[0] & 0xFF) == 0xEF) && ((bytes[1] & 0xFF) == 0xBB) && ((bytes[2] & 0xFF) == 0xBF))) {
            // BOM am Anfang entfernen ...
            // (mehrfach, falls das BOM doppelt bzw. dreifach eingefügt wurde ...)
            bytes = TalnolorUtil.copyRange(bytes, 3, bytes.length);
        }
        return decodeUtf8Range(bytes, 0, bytes.length);
    }

    /**
     * Funktioniert nicht richtig mit UTF-8 String mit 4-byte Zeichen
     */
    public static String decodeUtf8Range(byte bytes[], int start, int length) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < length; i++) {
            // Bytes below 128 are copied as single characters.
            int c0 = (0xFF & bytes[i + start]);
            int d = -1;
            if (c0 >= 128) {
                // Lead byte 110xxxxx (mask 0xE0 equals 0xC0) starts a two-byte sequence; its 5 low
                // bits become bits 6 to 10.
                if (((c0 & (7 * 32)) == 192)) {
                    // 2. 110... .1....
                    d = (c0 & 31) << 6;
                    // The pre-increment consumes the continuation byte, which must match 10xxxxxx
                    // (mask 0xC0 equals 0x80); C3 A9 gives (3 << 6) | 0x29 = 0xE9.
                    if ((++i < length) && (((c0 = bytes[i + start] & 0xFF) & (3 * 64)) == 128)) {
                        d |= (c0 & 63);
                    } else {
                        d = -1; // fehler
                    }
                } else if (((c0 & (15 * 16)) == 224)) {
                    // 3. 1110.1..1...
                    d = (c0 & 15) << 12;
                    if ((++i < length) && (((c0 = bytes[i + start] & 0xFF) & (3 * 64)) == 128)) {
                        d |= (c0 & 63) << 6;
                        if ((++i < length) && (((c0 = bytes[i + start] & 0xFF) & (3 * 64)) == 128)) {
                            d |= (c0 & 63);
                        } else {
                            d = -1; // fehler
                        }
                    } else {
                        d = -1; // fehler
                    }

                } else {
                    // Any other lead byte, including the 11110xxx start of a four-byte sequence
                    // and a stray continuation byte, takes this branch.
                    d = -1; // fehler
                }
            } else {
                d = c0;
            }
            if (d != -1) {
                buffer.append((char) d);
            } else {
                // A malformed or truncated sequence aborts the whole decode; no replacement
                // characters are produced.
                throw new RuntimeException("Wrong UTF-8 encoding.");
            }
        }
        return buffer.toString();
    }

    public static String encodeBase64(byte[] data) {
        int len = data.length;
        // len43 is the count of significant output characters, four thirds of the input rounded
        // up; output positions at or beyond it become padding.
        int len43 = (len * 4 + 2) / 3;
        // Output length rounds up to whole groups of four: 1 byte gives 4 chars, 3 bytes give 4, 4
        // bytes give 8.
        char[] out = new char[((len + 2) / 3) * 4];
        int i = 0;
        int index = 0;
        // Each pass takes up to three bytes, using 0 for missing ones, and emits four characters.
        while (i < len) {
            int i0 = data[i++] & 0xff;
            int i1;
            if (i < len) {
                i1 = data[i++] & 0xff;
            } else {
                i1 = 0;
            }
            int i2;
            if (i < len) {
                i2 = data[i++] & 0xff;
            } else {
                i2 = 0;
            }

            // The 24 bits of i0, i1, i2 are cut into four 6-bit values from the top; bytes 0xFF
            // 0x00 0x00 give 63, 48, 0, 0.
            int o0 = i0 >>> 2;
            int o1 = ((i0 & 3) << 4) | (i1 >>> 4);
            int o2 = ((i1 & 0xf) << 2) | (i2 >>> 6);
            int o3 = i2 & 0x3F;

            out[index++] = base64Chars[o0];
            out[index++] = base64Chars[o1];
            // Padding trace: for 1 input byte len43 is 2, so indexes 2 and 3 get '='; for 2 bytes
            // len43 is 3, so only index 3 does.
            out[index] = (index < len43) ? base64Chars[o2] : '=';
            index++;
            out[index] = (index < len43) ? base64Chars[o3] : '=';
            index++;
        }
        return new String(out);
    }

    /**
     * Decodes a base64 string to byte[], skipping whitespace between the characters.
     */
    public static byte[] decodeBase64(String str) {
        int i = 0;
        int len = str.length();
        // The table must be filled here before any lookup, since the static array starts as all
        // zeros.
        initDecodeTable();
        // Only an initial capacity; the stream grows as needed.
        ByteArrayOutputStream bos = new ByteArrayOutputStream(str.length() / 4 * 3);
        try {

            // ignore trailing whitespace
            while (len > 0 && isBase64Whitespace(str.charAt(len - 1))) {
                len--;
            }

            // Everything before the last four characters goes through the loop; the last four go
            // to writeBase64Quad, because only they may carry '=' padding.
            int len4 = len - 4;

            // Whitespace before each of the four characters is skipped, but never beyond len4.
            for (i = skipWhitespace(str, i, len4); i < len4; i = skipWhitespace(str, i, len4) /* ++ is not done here */) {
                // first
                byte v0 = base64DecodeTable[str.charAt(i)];
                i = skipWhitespace(str, i + 1, len4);
                // second
                byte v1 = base64DecodeTable[str.charAt(i)];
                i = skipWhitespace(str, i + 1, len4);
                // third
                byte v2 = base64DecodeTable[str.charAt(i)];
                i = skipWhitespace(str, i + 1, len4);
                // fourth
                byte v3 = base64DecodeTable[str.charAt(i)];
                i++; // for next loop

                // Three bytes from four 6-bit values; ByteArrayOutputStream.write keeps only the
                // low 8 bits of each int.
                bos.write((v0 << 2) | (v1 >> 4));
                bos.write((v1 << 4) | (v2 >> 2));
                bos.write((v2 << 6) | v3);
            }
            // Ok, now the last four chars should be processed

            if (len >= 4) {
                // The final group is taken as the last four characters as they stand, so it must
                // contain no whitespace.
                i = len - 4;
                char c0 = str.charAt(i++);
                char c1 = str.charAt(i++);
                char c2 = str.charAt(i++);
                char c3 = str.charAt(i++);
                writeBase64Quad(bos, c0, c1, c2, c3);
            }
        } catch (IOException e) {
            // OutputStream.write declares IOException, so it is rethrown here as an unchecked
            // exception.
            throw new RuntimeException("exception decoding base64 string: " + e);
        }
        return bos.toByteArray();
    }

    /**
     * Convert base64 quad to either one, two or three bytes.
     *
     * @return int the number of valid bytes written to the output stream
     * @param out outputstream to write to
     * @param c0 char 0
     * @param c1 char 1
     * @param c2 char 2
     * @param c3 char 3
     */
    private static int writeBase64Quad(OutputStream out, char c0, char c1, char c2, char c3) throws IOException {
        // '=' in the third place means the group holds one byte: table values 16 and 16 give (16
        // << 2) | (16 >> 4) = 65.
        if (c2 == '=') {
            byte b0 = (byte) ((base64DecodeTable[c0] << 2) | (base64DecodeTable[c1] >> 4));
            out.write(b0);
            return 1;
        }
        // '=' only in the fourth place means the group holds two bytes.
        if (c3 == '=') {
            byte b0 = (byte) ((base64DecodeTable[c0] << 2) | (base64DecodeTable[c1] >> 4));
            byte b1 = (byte) ((base64DecodeTable[c1] << 4) | (base64DecodeTable[c2] >> 2));
            out.write(b0);
            out.write(b1);
            return 2;
        }

        // Without padding the four values give the full 24 bits as three bytes.
        byte b0 = (byte) ((base64DecodeTable[c0] << 2) | (base64DecodeTable[c1] >> 4));
        byte b1 = (byte) ((base64DecodeTable[c1] << 4) | (base64DecodeTable[c2] >> 2));
        byte b2 = (byte) ((base64DecodeTable[c2] << 6) | base64DecodeTable[c3]);
        out.write(b0);
        out.write(b1);
        out.write(b2);
        return 3;
    }

    private static char[] base64Chars = new char[64];
    static {
        // Filled in the same order as base64AlphabetBytes: A-Z to 0..25, a-z to 26..51, digits to
        // 52..61, then '+' at 62 and '/' at 63.
        int i = 0;
        for (char c = 'A'; c <= 'Z'; c++) {
            base64Chars[i++] = c;
        }
        for (char c = 'a'; c <= 'z'; c++) {
            base64Chars[i++] = c;
        }
        for (char c = '0'; c <= '9'; c++) {
            base64Chars[i++] = c;
        }
        base64Chars[i++] = '+';
        base64Chars[i++] = '/';
    }

    private static boolean isBase64Whitespace(char c) {
        // Only LF, CR, tab and space count as whitespace while decoding.
        if (c == '\n' || c == '\r' || c == '\t' || c == ' ') {
            return true;
        } else {
            return false;
        }
    }

    private static int skipWhitespace(String s, int i, final int len) {
        // Returns the first index at or after i that is not whitespace, or len when everything up
        // to len is whitespace.
        while ((i < len) && isBase64Whitespace(s.charAt(i))) {
            i++;
        }

        return i;
    }

    public static int identity(int i) {
        return i;
    }

    public static int parseIntOrMin(String text) {
        // Integer.MIN_VALUE is the "no number" result: returned for cancel text, for anything
        // Integer.parseInt rejects and for any other exception, which is swallowed.
        int res = Integer.MIN_VALUE;
        try {
            if (!ListDataSource.isCancel(text)) {
                // A leading '+' is removed before trimming, so "+ 12" gives 12.
                if (text.startsWith("+")) {
                    res = Integer.parseInt(text.substring(1).trim());
                } else {
                    res = Integer.parseInt(text.trim());
                }
            }
        } catch (Exception ex) {
        }
        return res;
    }

    @Deprecated
    public static int getProductTypeLabel(int rank) {
        return getProductTypeLabelId(rank, false);
    }

    @Deprecated
    public static int getProductTypeLabelId(int rank, boolean isEvent) {
        int labelId;
        // Checked first because Math.abs(Integer.MIN_VALUE) is still negative.
        if (rank == Integer.MIN_VALUE) {
            labelId = ColorConstants.RANK_DEFAULT;
        } else {
            // The sign is ignored: -3 and 3 both map to RANK_LOW, 5 and above to RANK_HIGH, 0 to
            // RANK_DEFAULT.
            final int myRank = Math.abs(rank);
            if (myRank == -2 || myRank >= 5) {
                labelId = ColorConstants.RANK_HIGH;
            } else {
                if (myRank > 0 && myRank < 5) {
                    labelId = ColorConstants.RANK_LOW;
                } else {
                    labelId = ColorConstants.RANK_DEFAULT;
                }
            }
        }
        return labelId;
    }

    public static String longestString(String[] items) {
        String longest;
        // Null or empty input gives ""; on equal lengths the earliest entry is kept.
        if ((items == null) || (items.length == 0)) {
            longest = "";
        } else {
            longest = items[0];
            for (int i = 1; i < items.length; i++) {
                if (items[i].length() > longest.length()) {
                    longest = items[i];
                }
            }
        }
        return longest;
    }

    public static int compareIgnoreCase(String s1, String s2) {
        // Both strings are lowercased with the default locale, so the sign follows
        // String.compareTo on the lowered forms.
        return s1.toLowerCase().compareTo(s2.toLowerCase());
    }

    public static BitmapLoader getProductIcon(AppEnvironment environment, ListDataSource lds, int iCurrent) {
        return getProductIconForMode(environment, lds, iCurrent, false);
    }

    public static BitmapLoader getProductIconForMode(AppEnvironment environment, ListDataSource lds, int iCurrent, boolean isMapIcon) {
        // The icon comes from the "haf_products" resource group, picked by the key from
        // getProductKey.
        return new BitmapLoader(environment.getContext(), "haf_products", getProductKey(environment, lds, iCurrent), isMapIcon);
    }

    public static BitmapLoader getProductIconForClass(AppEnvironment environment, int rank, boolean isSmall) {
        // Uses the first class name from getProductNames, which may be "unknown".
        return new BitmapLoader(environment.getContext(), "haf_products", TalnolorUtil.getProductNames(environment, rank)[0], isSmall);
    }

    public static String getProductKey(AppEnvironment environment, ListDataSource lds, int iCurrent) {
        // products maps product keys to product names and is shared by all product lookups; it is
        // loaded once, on first use.
        if (products == null) {
            products = AndroidUtils.loadRawProperties(environment.getContext(), "haf_products");
        }
        String key;
        // Weight 1 rows get "fuss" unless their map carries a GisRoutingType that, trimmed and
        // lowercased, is itself a key in products.
        if (lds.getWeightAt(iCurrent) == 1) {
            key = "fuss";
            Hashtable map = lds.getMap(iCurrent);
            if (map != null && map.containsKey("GisRoutingType")) {
                String type = (String) map.get("GisRoutingType");
                if (type != null && (products.get(type.trim().toLowerCase())) != null) {
                    key = type.trim().toLowerCase();
                }
            }
        } else if ((lds.getWeightAt(iCurrent) == 3) || (lds.getWeightAt(iCurrent) == 4)) {
            // Weights 3 and 4 both give "transfer" without a table lookup.
            key = "transfer";
        } else {
            // Otherwise candidates are tried in order: action label, normalized text, display
            // text, primary text; the first whose trimmed, lowercased form is a key in products
            // wins, so " Bus " matches a key "bus".
            String type = lds.getActionLabel(iCurrent);
            if (type != null && products.containsKey(type.trim().toLowerCase())) {
                key = type.trim().toLowerCase();
            } else {
                type = lds.getNormalizedText(iCurrent);
                // NormalizedText, wird bei Fussverbindungen nicht greifen.
                if (type != null && products.containsKey(type.trim().toLowerCase())) {
                    key = type.trim().toLowerCase();
                } else {
                    type = lds.getDisplayText(iCurrent);
                    // DisplayText
                    if (type != null && products.containsKey(type.trim().toLowerCase())) {
                        key = type.trim().toLowerCase();
                    } else {
                        type = lds.getPrimaryTextAt(iCurrent);
                        if (type != null && products.containsKey(type.trim().toLowerCase())) {
                            // PrimaryText
                            key = type.trim().toLowerCase();
                        } else {
                            // Last resort is the hint: "CL" plus the lowercased hint if that is a
                            // key, else the hint parsed as a class bitmask whose first product
                            // name is returned unless it is "unknown".
                            type = lds.getHint(iCurrent);
                            if (type != null) {
                                if (products.containsKey("CL" + type.trim().toLowerCase())) {
                                    type = "CL" + type.trim().toLowerCase();
                                    return type;
                                } else {
                                    try {
                                        int p = Integer.parseInt(type.trim());
                                        key = getProductName(environment, p);
                                        if (!"unknown".equals(key)) {
                                            return key;
                                        }
                                    } catch (Exception ex) {
                                    }
                                }
                            }
                            // Reached when no candidate matched and the hint was missing, not
                            // numeric or gave "unknown".
                            key = "unknown";
                        }
                    }
                }
            }
        }
        return key;
    }

    public static String getProductName(AppEnvironment environment, int rank) {
        return getProductNames(environment, rank)[0];
    }

    public static String[] getProductNames(AppEnvironment environment, int rank) {
        String keys[];
        // Zero or negative ranks give {"unknown"} without touching any table.
        if (rank > 0) {
            if (products == null) {
                products = AndroidUtils.loadRawProperties(environment.getContext(), "haf_products");
            }
            // productEntries is built once from the config values PROD0, PROD1 and so on, stopping
            // at the first missing index; later config changes are not picked up.
            if (productEntries == null) {
                Vector<Object[]> v = new Vector<>();
                int index = 0;
                String def = null;
                while ((def = environment.getConfig().getValue("PROD" + index)) != null) {
                    // Each definition is split on ':'; field 1, parsed by
                    // StringCodec.parseReversedBinary, is the class bitmask, and field 2, trimmed,
                    // is the class name used as a key into products. With fewer than three fields
                    // the array access throws.
                    String[] parts = TalnolorUtil.splitOnAny(def.toString(), ":");
                    Object[] entry = new Object[2];
                    entry[0] = new Integer(StringCodec.parseReversedBinary(parts[1]));
                    entry[1] = parts[2].trim();
                    v.add(entry);
                    index++;
                }
                productEntries = new Object[v.size()][];
                v.copyInto(productEntries);
            }

            Vector<String> vec = new Vector<>();
            Vector<String> compareVec = new Vector<>();
            // Entries are matched in configuration order, so a rank with several bits set yields
            // several class names, and the first is what getProductName returns.
            for (int i = 0; i < productEntries.length; i++) {
                int prodClass = ((Integer) productEntries[i][0]).intValue();
                if ((prodClass & rank) != 0) {
                    String className = productEntries[i][1].toString();
                    String productName = (String) products.get(className);
                    // A matching class with no entry in products turns the whole result into
                    // {"unknown"}, discarding names found so far.
                    if (productName == null) {
                        return new String[]{"unknown"};
                    }
                    // A class whose product name was already seen is skipped, so each product name
                    // keeps its first class name.
                    if (compareVec.contains(productName)) {
                        continue;
                    }
                    vec.addElement(className);
                    compareVec.addElement(productName);
                }
            }
            keys = new String[vec.size()];
            vec.copyInto(keys);
            // No match gives {"unknown"}, so the array is never empty.
            if (keys.length == 0) {
                keys = new String[]{"unknown"};
            }
        } else {
            keys = new String[]{"unknown"};
        }
        return keys;
    }

    /**
     * Each row holds an Integer class bitmask and a class-name String.
     */
    private static Object[][] productEntries;

    /**
     * Product key to product name, from the "haf_products" raw properties.
     */
    private static Hashtable products = null;
    private static Hashtable spareTable = null;
    /**
     * Product name to hex colour text, from "haf_productcolors".
     */
    private static Hashtable productColors = null;

    public static int getProductColor(AppEnvironment environment, ListDataSource lds, int iCurrent) {
        // Colour of a list row: the product key from getProductKey, then the colour lookup for
        // that key.
        return getProductColorForKey(environment, getProductKey(environment, lds, iCurrent));
    }

    public static int getProductColorForKey(AppEnvironment environment, String key) {
        if (products == null) {
            products = AndroidUtils.loadRawProperties(environment.getContext(), "haf_products");
        }
        if (productColors == null) {
            productColors = AndroidUtils.loadRawProperties(environment.getContext(), "haf_productcolors");
        }

        // Kept when neither the key nor "unknown" resolves to a colour.
        int color = 0x00FF0000;
        try {
            // Two-step lookup: key to product name in products, then name to colour text parsed in
            // base 16; a missing entry causes a NullPointerException that is caught. Six hex
            // digits give an int with a zero alpha byte.
            String productName = productColors.get(products.get(key)).toString();
            color = Integer.parseInt(productName, 16);
        } catch (Exception ex) {
            try {
                // Falls back to the colour stored directly under "unknown" in productColors.
                color = Integer.parseInt(productColors.get("unknown").toString(), 16);
            } catch (Exception ex2) {
            }
        }

        return color;
    }

    public static BitmapLoader getLocationIcon(AppEnvironment environment, Location2 location) {
        return getLocationIconFor(environment, location, false, 0f);
    }

    public static BitmapLoader getLocationIconFor(AppEnvironment environment, Location2 location, boolean forMap, float zoom) {
        BitmapLoader cmd;
        // A non-empty address picks its icon from "haf_map" whatever the type.
        if ((location.getAddress() != null) && (location.getAddress().length() != 0)) {
            cmd = new BitmapLoader(environment.getContext(), "haf_map", location.getAddress());
        } else {
            // Otherwise the location type code selects a fixed icon, and types not listed get
            // "haf_ic_empty".
            if (location.getType() == 98) {
                cmd = new BitmapLoader(environment.getContext(), R.drawable.haf_currpos);
            } else if (location.getType() == 2) {
                cmd = new BitmapLoader(environment.getContext(), "haf_loc_adress");
            } else if (location.getType() == 101) {
                cmd = new BitmapLoader(environment.getContext(), "haf_loc_adress");
            } else if (location.getType() == 1) {
                // Product-class icons for stations apply when USE_PRODUCT_CLASS_AS_STATION_ICON is
                // "ALLWAYS", or "MAPONLY" for a map icon; any other value gives the plain station
                // icon.
                if ((forMap && ("MAPONLY".equals(environment.getConfig().getValue("USE_PRODUCT_CLASS_AS_STATION_ICON")))) || ("ALLWAYS".equals(environment.getConfig().getValue("USE_PRODUCT_CLASS_AS_STATION_ICON")))) {

                    // On the map below zoom 14 a small icon is drawn in the product's colour; at
                    // zoom 14 or more, and off the map, the product bitmap is wrapped instead.
                    if ((forMap) && !(zoom >= 14)) {
                        int color;
                        if (products == null) {
                            products = AndroidUtils.loadRawProperties(environment.getContext(), "haf_products");
                        }
                        if (productColors == null) {
                            productColors = AndroidUtils.loadRawProperties(environment.getContext(), "haf_productcolors");
                        }
                        // The first product name for the location's rank labels the icon.
                        String prod = TalnolorUtil.getProductName(environment, location.getRank());
                        try {
                            String productName = productColors.get(products.get(prod)).toString();
                            color = Integer.parseInt(productName, 16);
                        } catch (Exception ex) {
                            color = Integer.parseInt(productColors.get(products.get("unknown")).toString(), 16);
                        }
                        cmd = AppTools.createSmallIcon(environment, prod, 0xFF000C2A, color);
                    } else {
                        String prod = TalnolorUtil.getProductName(environment, location.getRank());
                        final BitmapLoader productCmd;
                        // Small icons are switched separately for map and list by
                        // USE_SMALL_STATION_ICONS_MAP and USE_SMALL_STATION_ICONS, each on only
                        // for "1".
                        boolean smallIcon = (forMap)
                               ? "1".equals(environment.getConfig().getValue("USE_SMALL_STATION_ICONS_MAP"))
                               : "1".equals(environment.getConfig().getValue("USE_SMALL_STATION_ICONS"));
                        // Ranks with no known product use the plain station bitmap inside the
                        // product icon.
                        if ("unknown".equals(prod)) {
                            productCmd = new BitmapLoader(environment.getContext(), "haf_loc_halt");
                        } else {
                            productCmd = TalnolorUtil.getProductIconForClass(environment, location.getRank(), smallIcon);
                        }
                        cmd = AppTools.createProductIcon(environment,
                                prod,
                                productCmd,
                                0xFF000C2A, 0xFFEEEEEE);
                    }
                } else {
                    cmd = new BitmapLoader(environment.getContext(), "haf_loc_halt");
                }
            } else if (location.getType() == 3) {
                cmd = new BitmapLoader(environment.getContext(), "haf_loc_poi");
            } else if (location.getType() == 96) {
                cmd = new BitmapLoader(environment.getContext(), "haf_ic_nearby");
            } else if (location.getType() == 97) {
                cmd = new BitmapLoader(environment.getContext(), "haf_ic_mytrain");
            } else {
                cmd = new BitmapLoader(environment.getContext(), "haf_ic_empty");
            }
        }
        return cmd;
    }

    /**
     * @param hhmmt1 hhmm (independant of timezones)
     * @param hhmmt2 hhmm (independant of timezones)
     * @return minutes (t1 - t2)
     */
    public static int minutesBetween(int hhmmt1, int hhmmt2) {
        // Each hhmm value is turned into minutes since midnight: 1305 and 1250 give 785 - 770 =
        // 15. There is no wrap at midnight: 10 and 2350 give 10 - 1430 = -1420.
        return ((hhmmt1 / 100) * 60 + hhmmt1 % 100) - ((hhmmt2 / 100) * 60 + hhmmt2 % 100);
    }

    public static String formatUtcOffset(int localMinutes, int utcMinutes, boolean isInMademoiselle, boolean disdrometer) {
        if (isInMademoiselle) {
            // bei Mademoiselle keine Zeitabstände berechnen
            return "+00";
        }
        // A negative localMinutes or an unset utcMinutes gives an empty string.
        if (localMinutes < 0 || utcMinutes == Integer.MIN_VALUE) {
            return "";
        }
        // The result is utcMinutes with an explicit sign: 60 gives "+60", 0 gives "+0", -30 gives
        // "-30".
        int diff = utcMinutes;
        if (diff >= 0) {
            return "+" + diff;
        }
        return "" + diff;
    }

    public static DateTime createTimeWithOffset(int date, int time, int utcOffset) {
        DateTime t = DateTime.create(date, time);
        // Integer.MIN_VALUE means no offset; otherwise the time moves by utcOffset minutes, so 90
        // adds 5,400,000 ms. The 60000L literal keeps the product in long arithmetic.
        if (utcOffset > Integer.MIN_VALUE) {
            t.setTimeMillis(t.getTimeMillis() + 60000L * utcOffset);
        }
        return t;
    }

    public static String toHexColor(int color) {
        // Alpha is dropped and the value padded to six lowercase digits: 0xFF0000FF gives
        // "#0000ff".
        String sColor = Integer.toString((color & 0xFFFFFF), 16);
        while (sColor.length() < 6) {
            sColor = "0" + sColor;
        }
        return ('#' + sColor);
    }

    // Hashtable mit den ProductKeys fuer Produkte, die ohne Namen auskommen muessen
    // Bezieht sich auf ProduktKeys und nicht namen
    private static Hashtable productsWithoutText;
    /**
     * Set after the first load attempt, so a missing table (null) is not reloaded on every call.
     */
    private static boolean productsNoTextLoaded = false;

    public static boolean isTextlessProduct(AppEnvironment environment, ListDataSource lds, int iCurrent) {
        if ((productsWithoutText == null) && !productsNoTextLoaded) {
            productsWithoutText = AndroidUtils.loadRawProperties(environment.getContext(), "haf_products_no_text");
            productsNoTextLoaded = true;
        }
        if (productsWithoutText != null) {
            try {
                // Whether the row's product key is present in the table decides the result; any
                // exception from the key lookup counts as false.
                return productsWithoutText.get(TalnolorUtil.getProductKey(environment, lds, iCurrent)) != null;
            } catch (Exception e) {
            }
        }
        return false;
    }

    private static Hashtable spareObjectTable = null;

}
