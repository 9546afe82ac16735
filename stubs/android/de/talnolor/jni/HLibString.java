// Stand-in for the native offline timetable kernel "talnolor" (JNI library, not available here):
// a kernel string. The stand-in keeps a Java string, so the encoding argument has no effect.
package de.talnolor.jni;

public class HLibString {
	protected Long handle = null;

	private String value;

	public HLibString(String value, int encoding) {
		this.value = value;
	}

	/**
	 * Wraps a native handle (HLibTrain, HLibTrainHandle); the stand-in has no native objects.
	 */
	public HLibString(Long handle) {
		this.handle = handle;
	}

	public Long getHandle() {
		return handle;
	}

	public boolean isValid() {
		return value != null;
	}

	public String getValue(int encoding) {
		return value;
	}

	public void release() {
		value = null;
	}
}
