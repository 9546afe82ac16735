// Stand-in for the native offline timetable kernel "talnolor" (JNI library, not available here):
// an attribute as attached to a journey section.
package de.talnolor.jni;

public class HLibJourneyAttribute {
	private final HLibAttribute attribute;

	HLibJourneyAttribute(HLibAttribute attribute) {
		this.attribute = attribute;
	}

	public HLibAttribute getAttribute() {
		return attribute;
	}

	public void release() {
	}
}
