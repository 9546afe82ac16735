package de.talnolor.util;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

public final class StringCodec {
	/** The line separator. */
	private static String LINE_SEPARATOR = "\n";

	/** The carrage return and line feed characters as separators. */
	private static String CRLF_SEPARATORS = "\n\r";

	/** The Base64 alphabet as an array of bytes. */
	private static byte[] BASE64_ALPHABET_BYTES = { 'A', 'B', 'C', 'D', 'E',
	        'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S',
	        'T', 'U', 'V', 'W', 'X', 'Y', 'Z', 'a', 'b', 'c', 'd', 'e', 'f',
	        'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's',
	        't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5',
	        '6', '7', '8', '9', '+', '/' };

	private static final byte[] DECODE_TABLE = new byte[128];

	/** The Base64 encode table. */
	private static char[] ENCODE_TABLE = new char[64];

	static {
		int idx = 0;
		for (char c = 'A'; c <= 'Z'; c++) {
			ENCODE_TABLE[idx++] = c;
		}
		for (char c = 'a'; c <= 'z'; c++) {
			ENCODE_TABLE[idx++] = c;
		}
		for (char c = '0'; c <= '9'; c++) {
			ENCODE_TABLE[idx++] = c;
		}
		ENCODE_TABLE[idx++] = '+';
		ENCODE_TABLE[idx++] = '/';
	}

	/**
	 * Copies the bytes from beginIndex (inclusive) to endIndex (exclusive).
	 * Returns <code>null</code> if beginIndex is greater than endIndex.
	 */
	public static byte[] copyRange(byte[] s, int beginIndex, int endIndex) {
		byte[] o = null;

		if (beginIndex == endIndex) {
			o = new byte[0];
		} else if (beginIndex < endIndex) {
			o = new byte[endIndex - beginIndex];
			System.arraycopy(s, beginIndex, o, 0, endIndex - beginIndex);
		}
		return o;
	}
	
	public static byte[] concat(byte[] b1, byte[] b2) {
		byte[] result = new byte[b1.length + b2.length];

		System.arraycopy(b1, 0, result, 0, b1.length);
		System.arraycopy(b2, 0, result, b1.length, b2.length);

		return result;
	}
	
	public static String join(String[] s) {
		return join(s, LINE_SEPARATOR);
	}

	public static String join(String[] s, String sep) {
		StringBuffer sb = new StringBuffer();
		// A null or empty array yields "".
		if ((s != null) && (s.length >= 1)) {
			sb.append(s[0]);
			for (int n = 1; n < s.length; n++) {
				sb.append(sep);
				sb.append(s[n]);
			}
		}
		return sb.toString();
	}

	public static String[] split(String s) {
		return split(s, CRLF_SEPARATORS);
	}

	/**
	 * Splits a string around matches of the given marks. The matches of the
	 * given marks are discarded. Every member of the result is never
	 * <code>null</code>, the members never contain any of the given marks.
	 */
	public static String[] split(String s, String marks) {
		String[] result = null;

		// Null or empty input gives a one-element array holding "", never null.
		if ((s != null) && (s.length() > 0)) {

			// counts the marks in s to obtain the count of lines
			int count = 1;
			// Each mark adds one member, so "a\r\nb" yields "a", "" and "b"; adjacent marks
			// produce empty members.
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (marks.indexOf(c) != -1) {
					count++;
				}
			}
			if (count == 1) {
				result = new String[] { s };
			} else {
				result = new String[count];
				int start = 0;
				int line = 0;
				for (int i = 0; i < s.length(); i++) {
					char c = s.charAt(i);
					if (marks.indexOf(c) != -1) {
						result[line] = s.substring(start, i);
						start = i + 1;
						line++;
					}
				}
				result[line] = s.substring(start, s.length());
			}
		} else {
			result = new String[] { "" };
		}
		return result;
	}

	/**
	 * Parses the properties of the given array of bytes. Every line of the array
	 * (lines are separated by "\r\n" or "\n") is expected to have the form
	 * "key=property". The key and the property are trimmed before being saved
	 * in the resulting hash table. For empty line or line with an invalid
	 * format (there is no "=" in the line or the "=" is on the first position
	 * of the line) nothing happens.
	 * 
	 * @param input       text to parse
	 * 
	 */
	public static Hashtable<String, String> parseProperties(byte[] input) {
		return parseProperties(input, "=");
	}

	/**
	 * Parses the properties of the given array of bytes. Every line of the array
	 * (lines are separated by "\r\n" or "\n") is expected to have the form
	 * "key=property". The key and the property are trimmed before being saved
	 * in the resulting hash table. For empty line or line with an invalid
	 * format (there is no "=" in the line or the "=" is on the first position
	 * of the line) nothing happens.
	 * 
	 * @param input       text to parse
	 * @param separator       separator
	 * 
	 */
	public static Hashtable<String, String> parseProperties(byte[] input,
	        String separator) {

		Hashtable<String, String> properties = null;
		if (input != null) {
			properties = new Hashtable<String, String>();
			String[] lines = split(decodeUtf8(input));
			for (int i = 0; i < lines.length; i++) {
				String line = lines[i];
				int index = line.indexOf(separator);
				// index > 0 skips lines without the separator, including the empty members split
				// leaves between "\r" and "\n".
				if (index > 0) {
					String p = line.substring(0, index).trim();
					// The value starts one character past the separator, so only single-character
					// separators split cleanly.
					String v = line.substring(index + 1).trim();
					StringBuffer vb = new StringBuffer(v);
					// Replace tokens \n in the final values by newline
					while (vb.toString().indexOf("\\n") != -1) {
						int pos = vb.toString().indexOf("\\n");
						// Deletes the backslash, then overwrites the following "n" at the same
						// position with a newline.
						vb.deleteCharAt(pos);
						vb.setCharAt(pos, '\n');
					}
					properties.put(p, vb.toString());

				}

			}
		}
		return properties;
	}	

	public static String decodeLatin1(byte[] b) {
		return decodeLatin1(b, 0, b.length);
	}

	public static String decodeLatin1(byte[] b, int ofs, int length) {
		StringBuffer o = new StringBuffer();
		for (int n = 0; n < length; n++) {
			// Masking with 0xff maps each byte to a char from 0 to 255 instead of a negative
			// value.
			o.append((char) (b[n + ofs] & 0xff));
		}
		return o.toString();
	}

	public static String decodeUtf8(byte[] s) {
		return decodeUtf8Bom(s);
	}
	
	public static byte[] encodeUtf8(String s) {
		byte[] result = null;
		try 
		{
			result = s.getBytes("UTF-8");
		} catch (UnsupportedEncodingException ex) {
			// Compatibility hack: Use encodeLatin1() where UTF-8 isn't supported.   
			result = encodeLatin1(s);
		}
		return result;
	}


	/**
	* Fallback conversion that writes every character up to 0xFF as one byte.
	*/
	private static byte[] encodeLatin1(String s) {
		byte[] result = null;
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			for (int i = 0; i < s.length(); i++) {
				char ch = s.charAt(i);
				// Characters above 0xFF do not fit in one byte, so they are left out of the
				// result.
				if (ch > 0xff) { 
					continue;  //discard
				}  
				//convert to signed byte
				bos.write((byte)ch);
			}
			result = bos.toByteArray();
			bos.close();
		} catch (Exception ex) {}
		return result;				
	}
	
	
	/**
	 * The loop needs more than three bytes, so input that is only a BOM is decoded as U+FEFF.
	 */
	public static String decodeUtf8Bom(byte[] s) {
		// Remove all BOMs and do the conversion
		while ((s.length > 3) && ((s[0] & 0xff) == 0xef)
		        && ((s[1] & 0xff) == 0xbb) && ((s[2] & 0xff) == 0xbf)) {
			s = copyRange(s, 3, s.length);
		}

		return decodeUtf8Range(s, 0, s.length);
	}

	/**
	 * Decodes one- to three-byte sequences only; four-byte lead bytes, stray continuation bytes
	 * and truncated sequences throw RuntimeException. Example: C3 A9 gives (0x03 << 6) | 0x29 =
	 * 0xE9.
	 */
	public static String decodeUtf8Range(byte[] s, int ofs, int length) {

		StringBuffer o = new StringBuffer();

		for (int i = 0; i < length;) {
			int c = s[i + ofs] & 0xff;

			if (c < 0x80) {
				// 7 bit
			} else if ((c & 0xE0) == 0xC0) {
				// 11 bit
				c &= 0x1F;
				if (++i < length) {
					int c1 = s[i + ofs] & 0xff;
					if ((c1 & 0xC0) == 0x80) {
						c <<= 6;
						c |= c1 & 0x3F;
					} else {
						c = -1;
					}
				} else {
					c = -1;
				}
			} else if ((c & 0xF0) == 0xE0) {
				// 16 bit
				c &= 0x0F;
				if (++i < length) {
					int c1 = s[i + ofs] & 0xff;
					if ((c1 & 0xC0) == 0x80) {
						c <<= 6;
						c |= c1 & 0x3F;
						if (++i < length) {
							c1 = s[i + ofs] & 0xff;
							if ((c1 & 0xC0) == 0x80) {
								c <<= 6;
								c |= c1 & 0x3F;
							} else {
								c = -1;
							}
						} else {
							c = -1;
						}
					} else {
						c = -1;
					}
				} else {
					c = -1;
				}
			} else {
				// illegal start sequence
				c = -1;
			}

			if (c == -1) {
				throw new RuntimeException("Wrong UTF-8 encoding.");
			}

			o.append((char) c);
			i++;
		}

		return o.toString();
	}

	/**
	 * Encodes the bytes as Base64 with '=' padding.
	 */
	public static String encodeBase64(byte[] b) {
		// Example: 1 byte gives dataLength 2 and "xx==", 2 bytes give 3 and one "=", 3 bytes give
		// 4 and no padding.
		int l = b.length;
		// count of output characters that carry data, the rest is padding
		int dataLength = (l * 4 + 2) / 3;
		char[] o = new char[(l + 2) / 3 * 4];

		int i = 0;
		int i0 = 0;
		while (i0 < l) {
			int b0 = b[i0++] & 0xff;
			// Missing bytes count as zero so the last group can still be split into four 6-bit
			// values.
			int b1 = 0;
			if (i0 < l) {
				b1 = b[i0++] & 0xff;
			}
			int b2 = 0;
			if (i0 < l) {
				b2 = b[i0++] & 0xff;
			}

			int c0 = b0 >>> 2;
			int c1 = (b0 & 3) << 4 | b1 >>> 4;
			int c2 = (b1 & 0xf) << 2 | b2 >>> 6;
			int c3 = b2 & 0x3f;

			o[i++] = ENCODE_TABLE[c0];
			o[i++] = ENCODE_TABLE[c1];
			o[i] = i < dataLength ? ENCODE_TABLE[c2] : '=';
			i++;
			o[i] = i < dataLength ? ENCODE_TABLE[c3] : '=';
			i++;
		}

		return new String(o);
	}

	public static int identity(int a) {
		return a;
	}

	public static int compareIgnoreCase(String a, String b) {
		return a.toLowerCase().compareTo(b.toLowerCase());
	}

	/**
	 * Returns the difference in minutes between two times given as hhmm.
	 */
	public static int minutesDifference(int min1, int min2) {
		// Example: 1005 and 950 give 605 - 590 = 15. There is no wrap past midnight, so 10 and
		// 2350 give -1420.
		int hh1 = min1 / 100;
		int mm1 = min1 % 100;
		int hh2 = min2 / 100;
		int mm2 = min2 % 100;
		return hh1 * 60 + mm1 - (hh2 * 60 + mm2);
	}

	/**
	 * Replaces every double space by a single space.
	 * 
	 * @param in       Input.
	 */
	public static String collapseSpaces(String in) {
		StringBuffer sbIn = new StringBuffer(in);
		int index = sbIn.toString().indexOf("  ");
		// Each pass deletes one space, so a run of four shrinks to one; the result is also
		// trimmed.
		while (index != -1) {
			sbIn.deleteCharAt(index);
			index = sbIn.toString().indexOf("  ");
		}
		return sbIn.toString().trim();
	}

	/**
	 * @param value    value whose binary string is reversed
	 */
	public static String toReversedBinary(int value) {
		// Example: 6 is "110", reversed to "011"; parseReversedBinary("011") returns 6.
		return new StringBuilder(Integer.toBinaryString(value)).reverse()
		        .toString();
	}

	/**
	 * @param value    binary string to reverse
	 */
	public static int parseReversedBinary(String value) {
		int num = 0;
		try {
			// Text that is not binary, or too long for an int, yields 0.
			num = Integer.parseInt(
			        new StringBuilder(value).reverse().toString(), 2);
		} catch (NumberFormatException e) {
			num = 0;
		}

		return num;
	}
}
