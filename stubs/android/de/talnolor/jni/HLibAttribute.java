// Stand-in for the native offline timetable kernel "talnolor" (JNI library, not available here):
// an attribute of the plan (code, text, priority).
package de.talnolor.jni;

public class HLibAttribute {
	private final String code, text;
	private final short priority;

	HLibAttribute(String code, String text, short priority) {
		this.code = code;
		this.text = text;
		this.priority = priority;
	}

	public HLibString getCode() {
		return new HLibString(code, -2);
	}

	public HLibString getText() {
		return new HLibString(text, -2);
	}

	public short getPriority() {
		return priority;
	}
}
