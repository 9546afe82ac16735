/*
 * Parses XML as a stream of characters through a state machine and reports elements to a
 * RequestHandler. Input comes through parse (a whole byte array decoded by decodeBytes), feedByte
 * (UTF-8 bytes) or feedChar directly; the first two end in feedChar, and state persists across
 * calls without being reset. buffer holds the token being read and tagStack the open element names
 * that end tags must match. tagName, attributes and bodyText hold a start tag whose event waits
 * for its first child or its end tag. onStart fires on the first character and onFinish each time
 * the outermost element closes; malformed input throws IllegalArgumentException.
 */
package de.talnolor.main;

import java.util.Hashtable;
import java.util.Stack;

public class XmlStreamParser {

	/**
	 * The decoded text is kept in the text field and fed one character at a time; state is not
	 * reset, so a second call continues the same stream.
	 */
	public final void parse(byte[] data) {
		text = decodeBytes(data);

		for (int i = 0; i < text.length(); i++) {
			feedChar(text.charAt(i));
		}
	}
	/**
	 * Collects up to three bytes and decides only from how many have arrived, so four-byte
	 * sequences are unsupported: their lead byte matches no pattern and reaches the count-3 check,
	 * which throws.
	 */
	public void feedByte(byte byte0) {
		utf8Buffer[utf8Count++] = byte0;

		int b0 = utf8Buffer[0] & 0xFF;
		if (utf8Count == 1) {
			// 1-byte character
			if (b0 < 0x80) { // & 0b10000000
				feedChar((char)b0);
				utf8Count = 0;
			}
		} else if (utf8Count == 2) {
			// 2-byte character
			if ((b0 & 0xE0) == 0xC0) { // & 0b11100000
				// Example: C3 A9 gives (0x03 << 6) | 0x29 = 0xE9.
				char b = (char) (((b0 & 0x1F) << 6) |              // & 0b11111
						         ((utf8Buffer[1] & 0xFF) & 0x3F));
				if (((utf8Buffer[1] & 0xFF) & 0xC0) != 0x80) { // $10000000
					throw new IllegalArgumentException("UTF-8 error 1");
				}
				feedChar(b);
				utf8Count = 0;
			}
		} else if (utf8Count == 3) {
			// A stray continuation byte or a four-byte lead waits through counts 1 and 2 and is
			// rejected here.
			if ((b0 & 0xF0) != 0xE0) {
				throw new IllegalArgumentException("UTF-8 error 4");
			}
			// 3-byte character
			char b = (char) (((b0 & 0xF) << 12) |               // & 0b1111
					         (((utf8Buffer[1] & 0xFF) & 0x3F)) << 6);  // shifted 6
			if (((utf8Buffer[1] & 0xFF) & 0xC0) != 0x80) { // $10000000
				throw new IllegalArgumentException("UTF-8 error 3");
			}
	 		// The third byte's low six bits complete the value, e.g. E2 82 AC gives 0x2000 | 0x80
	 		// | 0x2C = 0x20AC.
	 		b		 |= (char) ((utf8Buffer[2] & 0xFF) & 0x3F);
	 		if (((utf8Buffer[2] & 0xFF) & 0xC0) != 0x80) {
	 			throw new IllegalArgumentException("UTF-8 error 2");
	 		}
	 		feedChar(b);
	 		utf8Count = 0;
		}
	}
	public void feedChar(char inputChar) {

		// The first character ever fed starts the document: onStart fires and tagStack is created,
		// so tagStack exists only from here on.
		if (state == STATE_INIT) {
			state = STATE_AWAITING_TAGSTART;
			handler.onStart();
			tagStack = new Stack();
		}
		// Every character goes into buffer, and also into bodyBuffer while an element's raw markup
		// is being captured.
		buffer.append(inputChar);
		if (bodyBuffer != null) {
			bodyBuffer.append(inputChar);
		}

		// dynamically increase buffer to grow with large body texts
		if (buffer.capacity()-buffer.length() < 5){
			buffer = new StringBuffer(buffer.length()+2048).append(buffer.toString());
	    }

		if ((bodyBuffer != null) && (bodyBuffer.capacity()- bodyBuffer.length() < 5)){
			bodyBuffer = new StringBuffer(bodyBuffer.length()+2048).append(bodyBuffer.toString());
	    }


		// Before the first tag, trimming drops whitespace, so anything left other than "<" throws.
		if (state == STATE_AWAITING_TAGSTART) {
			trimBuffer(buffer);
			if (equalsBuffer(buffer, "<")) {
				state = STATE_AT_TAGSTART;
			} else if (buffer.length() != 0) {
				throw new IllegalArgumentException(
						"Expected < at beginning of XML Stream found " + buffer);
			}
		} else if (state == STATE_AT_TAGSTART) {
			// The trimmed buffer is matched against each prefix as it grows. A second character
			// that has distinct upper and lower case (a letter) starts the root element; digits or
			// '_' do not. More than 10 characters with no match throws.
			trimBuffer(buffer);
			if (equalsBuffer(buffer, "<?")) {
				state = STATE_INSIDE_QUESTION;
			} else if (equalsBuffer(buffer, "<!--")) {
				state = STATE_INSIDE_COMMENT;
			} else if (equalsBuffer(buffer, "<!DOCTYPE")) {
				state = STATE_INSIDE_DOCTYPE;
			} else if (buffer.length() == 2 && Character.toLowerCase(inputChar) != Character.toUpperCase(inputChar)) {
				state = STATE_AT_TAGSTART2;
			} else if (buffer.length() > 10) {
				throw new IllegalArgumentException("Found "
						+ buffer
						+ " instead of tag at beginning of XML Stream");
			}
		} else if (state == STATE_INSIDE_QUESTION) {
			// The three prolog constructs are skipped whole. Inside a DOCTYPE, '[' enters the
			// internal subset, ']' leaves it and '>' ends the declaration.
			if (endsWith(buffer, "?>")) {
				state = STATE_AWAITING_TAGSTART;
				buffer.setLength(0);
			}
		} else if (state == STATE_INSIDE_COMMENT) {
			if (endsWith(buffer, "-->")) {
				state = STATE_AWAITING_TAGSTART;
				buffer.setLength(0);
			}
		} else if (state == STATE_INSIDE_DOCTYPE) {
			if (endsWith(buffer, ">")) {
				state = STATE_AWAITING_TAGSTART;
				buffer.setLength(0);
			} else if (endsWith(buffer, "[")) {
				state = STATE_INSIDE_DOCTYPE_SUBSET;
				buffer.setLength(0);
			}
		} else if (state == STATE_INSIDE_DOCTYPE_SUBSET) {
			if (endsWith(buffer, "]")) {
				state = STATE_INSIDE_DOCTYPE;
				buffer.setLength(0);
			}
		} else if (state == STATE_AT_TAGSTART2) {
			// buffer is "<name/" plus '>', e.g. "<br/>" gives tagName "br" and an empty-element
			// event with no attributes.
			if (endsWith(buffer, "/>")) {
				tagName = substringBuffer(buffer, 1, buffer.length() - 2);
				attributes = new Hashtable();
				handler.request(tagName, attributes, true, null);
				tagName = null;
				attributes = null;

				// Both branches continue in STATE_AWAITING_TAG; onFinish fires only when the
				// closed element was the outermost one.
				if (tagStack.size() == 0) {
					handler.onFinish();
					state = STATE_AWAITING_TAG;
				} else {
					state = STATE_AWAITING_TAG;
				}
				buffer.setLength(0);

			} else if (inputChar == '>') {
				// '>' opens an element without attributes: its name is pushed, and its start event
				// waits in tagName and attributes until its text ends.
				tagName = substringBuffer(buffer, 1, buffer.length() - 1);
				attributes = new Hashtable();
				tagStack.push(tagName);
				state = STATE_PRE_BODY;
				buffer.setLength(0);
				bodyText = "";
			} else if (inputChar <= ' ') {
				// Whitespace ends the name, e.g. "<a " gives "a". buffer keeps "<a " so a later
				// "/>" is still found at its end.
				tagName = substringBuffer(buffer, 1, buffer.length() - 1);
				attributes = new Hashtable();
				state = STATE_IN_TAG;
			}

		} else if (state == STATE_IN_TAG) {
			if (endsWith(buffer, "/>")) {
				handler.request(tagName, attributes, true, null);
				tagName = null;
				attributes = null;

				if (tagStack.size() == 0) {
					handler.onFinish();
					state = STATE_AWAITING_TAG;
				} else {
					state = STATE_AWAITING_TAG;
				}
				buffer.setLength(0);

			} else if (inputChar == '>') {
				tagStack.push(tagName);
				state = STATE_PRE_BODY;
				buffer.setLength(0);
				bodyText = "";
			} else if (Character.toLowerCase(inputChar) != Character.toUpperCase(inputChar)) {
				// A letter starts an attribute name; buffer is reset to hold just the name.
				buffer.setLength(0);
				buffer.append(inputChar);
				state = STATE_AWAITING_ATTR_EQUALS;
			}
		} else if (state == STATE_AWAITING_ATTR_EQUALS) {
			// The name is buffer minus the '=' or whitespace just appended, e.g. "id=" gives "id";
			// after whitespace, STATE_AWAITING_ATTR_OTHER accepts more whitespace until '='.
			if (inputChar == '=') {
				attributeName = substringBuffer(buffer, 0,
						buffer.length() - 1);
				state = STATE_AWAITING_ATTR_QUOTES;
				buffer.setLength(0);
			} else if (inputChar <= ' ') {
				attributeName = substringBuffer(buffer, 0,
						buffer.length() - 1);
				state = STATE_AWAITING_ATTR_OTHER;
			}
		}

		else if (state == STATE_AWAITING_ATTR_OTHER) {

			if (inputChar == '=') {
				state = STATE_AWAITING_ATTR_QUOTES;
				buffer.setLength(0);
			} else if (inputChar > ' ') {
				throw new IllegalArgumentException("Awaiting '=' in "
						+ tagName
						+ " "
						+ attributeName);
			}

		} else if (state == STATE_AWAITING_ATTR_QUOTES) {

			// Whitespace may precede the quote; each quote kind has its own state, so the other
			// quote character may appear inside the value.
			if (inputChar == '"') {
				state = STATE_MID_ATTR2;
				buffer.setLength(0);
			} else if (inputChar == '\'') {
				state = STATE_MID_ATTR;
				buffer.setLength(0);
			} else if (inputChar > ' ') {
				throw new IllegalArgumentException("Awaiting \" or ' in "
						+ tagName
						+ " "
						+ attributeName);
			}

		} else if (state == STATE_MID_ATTR2) {

			if (inputChar == '"') {
				// The closing quote is cut off and entities are decoded, e.g. x &amp; y is stored
				// as "x & y"; a repeated name overwrites the earlier value.
				attributes.put(attributeName, unescapeEntities(substringBuffer(
						buffer, 0, buffer.length() - 1)));
				attributeName = null;
				buffer.setLength(0);
				state = STATE_IN_TAG;
			}

		} else if (state == STATE_MID_ATTR) {

			if (inputChar == '\'') {
				attributes.put(attributeName, unescapeEntities(substringBuffer(buffer, 0, buffer.length() - 1)));
				attributeName = null;
				buffer.setLength(0);
				state = STATE_IN_TAG;
			}

		} else if (state == STATE_AWAITING_TAG) {

			// Between elements only whitespace is allowed, so text after a child element, as in
			// "<p><b>x</b> tail</p>", throws.
			trimBuffer(buffer);
			if (equalsBuffer(buffer, "<")) {
				state = STATE_AT_TAG;
			} else if (buffer.length() != 0) {
				throw new IllegalArgumentException("Expected beginning of tag found " + buffer);
			}

		} else if (state == STATE_AT_TAG) {

			// More than 4 characters ("<!--" is the longest prefix) with no match throws, so a
			// processing instruction is not accepted here.
			trimBuffer(buffer);
			if (equalsBuffer(buffer, "<!--")) {
				state = STATE_INSIDE_COMMENT2;
			} else if (equalsBuffer(buffer, "</")) {
				state = STATE_AT_TAGEND;
			} else if (buffer.length() == 2 && Character.toLowerCase(inputChar) != Character.toUpperCase(inputChar)) {
				state = STATE_AT_TAGSTART2;
			} else if (buffer.length() > 4) {
				throw new IllegalArgumentException("Found " + buffer + " instead of tag");
			}

		} else if (state == STATE_INSIDE_COMMENT2) {
			if (endsWith(buffer, "-->")) {
				state = STATE_AWAITING_TAG;
				buffer.setLength(0);
			}
		} else if (state == STATE_AT_TAGEND) {

			if (inputChar == '>') {
				String tn =
					substringBuffer(buffer, 2, buffer.length() - 1).trim();
				// Names must match exactly, so an end tag for any element other than the innermost
				// open one throws.
				if (!tn.equals(tagStack.peek())) {
					throw new IllegalArgumentException("End tag " + tn
							+ " != expected tag "
							+ (String) tagStack.peek());
				}

				String tdata = null;
				// The capture began at depth bodyDepth, so only the captured element's own end tag
				// matches. That tag, still in buffer, is cut off, leaving the raw inner markup:
				// capturing "<r><a>1</a></r>" yields "<a>1</a>".
				if (bodyBuffer != null && bodyDepth == tagStack.size()) {
					bodyBuffer.setLength(bodyBuffer.length() - buffer.length());
					tdata = bodyBuffer.toString();
					bodyBuffer = null;
				}

				tagStack.pop();
				// The end event carries the captured markup, or null when nothing was captured.
				handler.request("/" + tn, null, false, tdata);

				if (tagStack.size() == 0) {
					handler.onFinish();
					state = STATE_AWAITING_TAG;
				} else {
					state = STATE_AWAITING_TAG;
				}
				buffer.setLength(0);
			}

		} else if (state == STATE_PRE_BODY) {

			if (inputChar == '<') {
				// Text before '<' is decoded and appended, so text split by comments or CDATA is
				// joined, e.g. "a<!--c-->b" gives "ab"; whitespace is kept.
				bodyText += unescapeEntities(substringBuffer(buffer, 0, buffer.length() - 1));
				buffer.setLength(0);
				buffer.append(inputChar);
				state = STATE_AT_BODY;
			} else if (bodyBuffer != null) {
				// While capturing, bodyBuffer already holds the raw text, so buffer is emptied;
				// leaf text inside a captured element therefore reaches the handler as "".
				buffer.setLength(0);
			}

		} else if (state == STATE_AT_BODY) {

			// Decided as buffer grows; "<![CDATA[" is 9 characters, so the limit of 10 leaves room
			// for it.
			if (equalsBuffer(buffer, "<!--")) {
				state = STATE_INSIDE_COMMENT3;
			} else if (equalsBuffer(buffer, "</")) {
				state = STATE_AT_TAGEND2;
			} else if (equalsBuffer(buffer, "<![CDATA[")) {
				buffer.setLength(0);
				state = STATE_INSIDE_CDATA;
			} else if (buffer.length() == 2 && Character.toLowerCase(inputChar) != Character.toUpperCase(inputChar)) {
				// A letter after '<' means the element has children: text gathered so far is
				// dropped and the held start event goes out now with null text. A true result
				// starts capturing from "<" plus that letter, at the current stack depth.
				bodyText = null;
				if(handler.request(tagName, attributes, false, null)){
                   bodyBuffer = new StringBuffer(substringBuffer(buffer,0, 2));
                   bodyDepth = tagStack.size();
                }
				tagName = null;
				attributes = null;
				// buffer still holds "<" and the letter, so the child's name is read as for any
				// start tag.
				state = STATE_AT_TAGSTART2;

			} else if (buffer.length() > 10) {
				throw new IllegalArgumentException("Found " + buffer + " instead of tag or entity in body of " + tagName);
			}

		} else if (state == STATE_AT_TAGEND2) {

			if (inputChar == '>') {
				String tn =
					substringBuffer(buffer, 2, buffer.length() - 1).trim();
				if (!tn.equals(tagStack.peek())) {
					throw new IllegalArgumentException("End tag " + tn
							+ " != expected tag "
							+ (String) tagStack.peek());
				}
				// A leaf closes: its start event goes out only now, carrying the gathered text,
				// followed by the end event with null text.
				tagStack.pop();
				handler.request(tagName, attributes, false, bodyText);
				tagName = null;
				attributes = null;
				bodyText = null;
				handler.request("/" + tn, null, false, null);

				if (tagStack.size() == 0) {
					handler.onFinish();
					state = STATE_AWAITING_TAG;
				} else {
					state = STATE_AWAITING_TAG;
				}
				buffer.setLength(0);
			}

		} else if (state == STATE_INSIDE_COMMENT3) {

			if (endsWith(buffer, "-->")) {
				state = STATE_PRE_BODY;
				buffer.setLength(0);
			}

		} else if (state == STATE_INSIDE_CDATA) {
			if (endsWith(buffer, "]]>")) {
				// CDATA content is appended raw without entity decoding, e.g. "<![CDATA[a&amp;]]>"
				// adds "a&amp;".
				bodyText = bodyText + substringBuffer(buffer, 0, buffer.length() - 3);
				state = STATE_PRE_BODY;
				buffer.setLength(0);
			}

		} else if (state == STATE_IN_END) {

			// Only whitespace is accepted in this state.
			trimBuffer(buffer);
			if (buffer.length() != 0) {
				throw new IllegalArgumentException("Found " + buffer + " after XML ends");
			}
		}
	}

	/**
	 * Replaces the five XML entities, &nbsp; and numeric references. An unknown entity keeps its
	 * '&' and the rest as plain text. Empty input returns "".
	 */
	public static String unescapeEntities(String input) {
		int pos = 0;

		StringBuffer data = new StringBuffer();

		do {
			int iamp = input.indexOf('&', pos);
			if (iamp < 0) {
				iamp = input.length();
			}

			data.append(input.substring(pos, iamp));

			// Each known entity adds one character and skips its full length, e.g. 4 for "&lt;".
			if (input.startsWith("&amp;", iamp)) {
				data.append('&');
				pos = iamp + 5;
			} else if (input.startsWith("&lt;", iamp)) {
				data.append('<');
				pos = iamp + 4;
			} else if (input.startsWith("&gt;", iamp)) {
				data.append('>');
				pos = iamp + 4;
		    } else if (input.startsWith("&apos;", iamp)) {
				data.append("'");
				pos = iamp + 6;
            } else if (input.startsWith("&quot;", iamp)) {
				data.append("\"");
				pos = iamp + 6;
            } else if (input.startsWith("&#8211;", iamp)) {
				data.append("-");
				pos = iamp + 7;
            } else if (input.startsWith("&nbsp;", iamp)) {
				data.append('\u00A0');
				pos = iamp + 6;
            } else if (input.startsWith("&#x", iamp)) {
				int iend = input.indexOf(';', iamp);
				if (iend < 0) {
					// no terminating ';': keep the rest as plain text
					data.append(input.substring(iamp));
					break;
				}
				int i = -1;
				try {
					// A bad number drops the reference while everything up to the next ';' is
					// consumed, so "&#x4G;" yields nothing. A code point above U+FFFF is
					// appended as a surrogate pair.
					i = Integer.parseInt(input.substring(iamp + 3, iend), 16);
				} catch (Exception e) {
				}
				if (i != -1) {
					appendCodePoint(data, i);
				}
				pos = iend + 1;
			} else if (input.startsWith("&#", iamp)) {
				// Decimal references follow the hexadecimal rules, e.g. "&#65;" gives "A".
				int iend = input.indexOf(';', iamp);
				if (iend < 0) {
					// no terminating ';': keep the rest as plain text
					data.append(input.substring(iamp));
					break;
				}
				int i = -1;
				try {
					i = Integer.parseInt(input.substring(iamp + 2, iend));
				} catch (Exception e) {
				}
				if (i != -1) {
					appendCodePoint(data, i);
				}
				pos = iend + 1;
			} else if (input.startsWith("&", iamp)) {
				// A lone '&' is kept and scanning resumes right after it, so "a & b" is unchanged.
				data.append("&");
				pos = iamp + 1;
			} else {
				// Reached only when no '&' remains: iamp equals the length, so the loop ends.
				pos = iamp;
	  		}
		} while (pos < input.length());

		return data.toString();
	}

	public XmlStreamParser(RequestHandler handler) {
		this.handler = handler;
		// tagStack is created by the first feedChar, not here.
		state = STATE_INIT;
		utf8Count = 0;
		buffer = new StringBuffer();
	}

	private static void appendCodePoint(StringBuffer data, int i) {
		// Code points above U+FFFF become a surrogate pair: 0x1F600 - 0x10000 = 0xF600 gives
		// 0xD800 + 0x3D = 0xD83D and 0xDC00 + 0x200 = 0xDE00.
		if (i > 0xFFFF && i <= 0x10FFFF) {
			i -= 0x10000;
			data.append((char) (0xD800 + (i >> 10)));
			data.append((char) (0xDC00 + (i & 0x3FF)));
		} else {
			data.append((char) i);
		}
	}

	/**
	 * Compares from the last character backwards; a postfix longer than the buffer gives false.
	 */
	private static boolean endsWith(StringBuffer buffer, String postfix) {
		boolean ret = false;
		int plen = postfix.length();
		int blen = buffer.length();
		if (plen <= blen) {
			ret = true;
			for (int i = 0; i < plen; i++) {
				if (postfix.charAt(plen - i - 1) != buffer.charAt(blen - i - 1)) {
					return false;
				}
			}
		}
		return ret;
	}

	/**
	 * True only for equal length and content, so feedChar's prefix checks match exactly when the
	 * buffer reaches that length.
	 */
	private static boolean equalsBuffer(StringBuffer buffer, String comparer) {
		boolean ret = false;
		int plen = comparer.length();
		int blen = buffer.length();
		if (plen == blen) {
			ret = true;
			for (int i = 0; i < plen; i++) {
				if (comparer.charAt(i) != buffer.charAt(i)) {
					return false;
				}
			}
		}
		return ret;
	}

	/**
	 * Removes every character up to ' ', control characters included, from both ends in place.
	 */
	private static void trimBuffer(StringBuffer buffer) {
		while((buffer.length() != 0) && (buffer.charAt(0) <= ' ')) {
			buffer.deleteCharAt(0);
		}

		while((buffer.length() != 0) && (buffer.charAt(buffer.length() - 1) <= ' ')) {
			buffer.deleteCharAt(buffer.length() -1);
		}

	}

	static private String substringBuffer(StringBuffer buffer,
			int start,
			int end)
	{
		// Copies the characters from start up to end - 1.
		char[] chars = new char[end - start];
		buffer.getChars(start, end, chars, 0);
		return new String(chars);
	}

	// decode the bytes of a string into a String object for easier manipulation,
	// honouring an encoding declared in the XML preamble
	static public String decodeBytes(byte[] data) {
		String html;

		// Falls back to decodeLatin1 when decodeUtf8Bom throws.
		try {
			html = de.talnolor.util.StringCodec.decodeUtf8Bom(data);
		} catch (Exception e) {
			html = de.talnolor.util.StringCodec.decodeLatin1(data);
		}

		// Only the first "<?...?>" is searched, and only for a double-quoted value after
		// "encoding", e.g. encoding="ISO-8859-1"; a single-quoted value is not found.
		int istart = html.indexOf("<?");
		int iend = html.indexOf("?>") + 2;

		String encoding = null;

		if (istart > -1 && iend > istart) {
			String preamble = html.substring(istart, iend);

			int iencoding = preamble.indexOf("encoding");

			if (iencoding > 0) {
				int istart2 = preamble.indexOf("\"", iencoding);
				int iend2 = preamble.indexOf("\"", istart2 + 1);

				if (istart2 > -1 && iend2 > istart2) {
					encoding = preamble.substring(istart2 + 1, iend2);
				}
			}
		}

		if (encoding != null) {
			try {
				// The whole array is decoded again with the declared charset and a leading U+FEFF
				// is dropped; an unknown charset name throws, and the first decoding is kept.
				html = new String(data, encoding);
				if (html.length() > 0 && html.charAt(0) == '\uFEFF') {
					html = html.substring(1);
				}
			} catch (Exception e) {
			}
		}

		return html;
	}


	/**
	 * The values are compared only for equality, so they must be distinct, but their order means
	 * nothing.
	 */
	static final int STATE_INIT = 22;
	static final int STATE_AWAITING_TAGSTART = 0;     // waiting to begin parsing
	static final int STATE_AT_TAGSTART = 1;   // parsed a '<'
	static final int STATE_INSIDE_QUESTION = 5;       // inside a <?...?>; read until ?>
	static final int STATE_INSIDE_COMMENT = 4;        // inside a <!--...-->; read until -->
	static final int STATE_INSIDE_DOCTYPE = 2;      // inside a <!DOCTYPE...>; read until >
	static final int STATE_INSIDE_DOCTYPE_SUBSET = 3; // inside the param's in a <!DOCTYPE...>; read until ]
	/**
	 * After the root opens, only whitespace, comments or tags may come between elements.
	 */
	static final int STATE_AWAITING_TAG = 11;
	static final int STATE_AT_TAG = 12;
	static final int STATE_INSIDE_COMMENT2 = 13;
	static final int STATE_AT_TAGEND = 14;
	/**
	 * Reading an element name after '<' and a letter.
	 */
	static final int STATE_AT_TAGSTART2 = 15;
	static final int STATE_IN_TAG = 16;
	static final int STATE_AWAITING_ATTR_EQUALS = 17;
	static final int STATE_AWAITING_ATTR_OTHER = 18;
	static final int STATE_AWAITING_ATTR_QUOTES = 19;
	static final int STATE_MID_ATTR = 21;
	static final int STATE_MID_ATTR2 = 20;
	/**
	 * Inside a just-opened element, gathering text until '<'.
	 */
	static final int STATE_PRE_BODY = 6;
	static final int STATE_AT_BODY = 7;
	static final int STATE_INSIDE_COMMENT3 = 8;
	static final int STATE_INSIDE_CDATA = 9;
	static final int STATE_AT_TAGEND2 = 10;
	static final int STATE_IN_END = 23;

	/**
	 * tagName and attributes hold the start tag whose event is still pending.
	 */
	String tagName;
	Hashtable attributes;
	RequestHandler handler;
	int state;
	/**
	 * Holds the bytes of the character being decoded; utf8Count says how many have arrived.
	 */
	private byte[] utf8Buffer = new byte[3];
	private int utf8Count = 0;
	private StringBuffer buffer;
	private Stack tagStack;
	private String text;
	/**
	 * Text of the open leaf element; null once its start event has been sent.
	 */
	private String bodyText = null;
	private StringBuffer bodyBuffer =  null;
	private String attributeName;
    /**
     * tagStack size when the capture started; the end tag seen at this depth ends the capture.
     */
    private int bodyDepth;
}
