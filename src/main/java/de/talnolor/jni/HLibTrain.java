/*
 * Wraps a native train object held as a numeric handle in a Long, and exposes its date, stops,
 * sections and legs through native calls that each take that handle first. A train is built empty
 * or from an HLibTrainHandle, read through the getters, and released with close. Getters that
 * return objects map a zero native result to null and otherwise wrap the returned value in a new
 * HLibDate, HLibBasicStop or HLibString.
 */
package de.talnolor.jni;

public class HLibTrain {
	/**
	 * Boxed native handle, set by each constructor and cleared by close; equals and hashCode work
	 * on its value.
	 */
	protected Long handle=null;

	protected boolean initialized = false;

	public HLibTrain() {
		handle = new Long(__c1());
	}

	public HLibTrain(HLibTrainHandle train) {
		// A null train passes 0 to the native constructor instead of dereferencing the argument.
		handle = new Long(__c2(train==null ? 0 : train.getHandle().longValue()));
	}

	public HLibDate getDate() {
		long ret = __m4(handle);
		// Zero means no date; any other value becomes the handle of a new HLibDate.
		return ret == 0 ? null : new HLibDate(new Long(ret));
	}

	public int getIntAttribute(int type, int key) {
		return __m5(handle , type , key);
	}

	public int getStopCount() {
		return __m6(handle);
	}

	public HLibBasicStop getStop(int idxStop) {
		long ret = __m7(handle , idxStop);
		return ret == 0 ? null : new HLibBasicStop(new Long(ret));
	}

	public int getStopFlags(int idxStop) {
		return __m8(handle , idxStop);
	}

	public HLibString getStringAttribute(int idxStop , int what) {
		long ret = __m9(handle , idxStop , what);
		return ret == 0 ? null : new HLibString(new Long(ret));
	}

	/**
	 * The caller's arrays go to native code as they are, with no null or length check on the Java
	 * side, and the boolean result comes straight back from native code.
	 */
	public boolean fillStops(int what , int[] dest , int[] attrs , int count) {
		return __m10(handle , what , dest , attrs , count);
	}

	public int getSectionCount() {
		return __m14(handle);
	}

	public HLibString getSectionName(int idxSection) {
		long ret = __m15(handle , idxSection);
		return ret == 0 ? null : new HLibString(new Long(ret));
	}

	/**
	 * As with fillStops, the arrays are passed through to native code unchecked.
	 */
	public boolean fillSections(int idxSection , int[] sections , int[] stops) {
		return __m16(handle , idxSection , sections , stops);
	}

	public int getLegCount() {
		return __m17(handle);
	}

	public HLibString getLegName(int idxLeg) {
		long ret = __m18(handle , idxLeg);

		return ret == 0 ? null : new HLibString(new Long(ret));
	}

	public HLibString getLegType(int idxLeg) {
		long ret = __m19(handle , idxLeg);
		return ret == 0 ? null : new HLibString(new Long(ret));
	}

	public HLibString getLegOperator(int idxLeg) {
		long ret = __m20(handle , idxLeg);
		return ret == 0 ? null : new HLibString(new Long(ret));
	}

	public boolean fillLegs(int idxLeg , int[] legAttrsI , int[] legAttrsB) {
		return __m21(handle , idxLeg , legAttrsI , legAttrsB);
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof HLibTrain)) return false;
		// Equal when both boxed handles hold the same value, so two Java wrappers around one
		// native train compare equal.
		return handle.equals(((HLibTrain)obj).handle);
	}

	@Override
	public int hashCode() {
		return handle.hashCode();
	}

	/**
	 * After this the handle is null, so any later call that passes it to a native method unboxes
	 * null and throws NullPointerException.
	 */
	public void close() {
		__d(handle);
		handle = null;
	}

	/**
	 * Each native entry point takes the handle as a primitive long, so the Long field is unboxed
	 * at every call.
	 */
	private native long __c1();

	private native long __c2(long handle);

	private native void __d(long trainHandle);

	private native boolean __m10(long trainHandle , int maxStops , int[] stopAttrsI , int[] stopAttrsB , int stopsCount);

	private native int __m11(long trainHandle);

	private native long __m12(long trainHandle , int sectionNo);

	private native boolean __m13(long trainHandle , int maxSections , int[] sectionAttrsI , int[] sectionAttrsB);

	private native int __m14(long trainHandle);

	private native long __m15(long trainHandle , int sectionNo);

	private native boolean __m16(long trainHandle , int maxSections , int[] sectionAttrsI , int[] sectionAttrsB);

	private native int __m17(long trainHandle);

	private native long __m18(long trainHandle , int legIdx);

	private native long __m19(long trainHandle , int legIdx);

	private native long __m20(long trainHandle , int legIdx);

	private native boolean __m21(long trainHandle , int maxLegs , int[] legAttrsI , int[] legAttrsB);

	private native boolean __m3(long trainHandle);

	private native long __m4(long trainHandle);

	private native int __m5(long trainHandle , int what , int key);

	private native int __m6(long trainHandle);

	private native long __m7(long trainHandle , int stopIdx);

	private native int __m8(long trainHandle , int stopIdx);

	private native long __m9(long trainHandle , int what , int key);
}
