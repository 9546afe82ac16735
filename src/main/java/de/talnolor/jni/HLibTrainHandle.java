/*
 * Wraps a native train-handle object as a Long that can be created empty, from an HLibString, or
 * around an existing value, and is released by dispose. HLibTrain reads it through getHandle when
 * built from one.
 */
package de.talnolor.jni;

public class HLibTrainHandle {
	protected Long handle=null;

	protected boolean initialized = false;

	public HLibTrainHandle() {
		handle = new Long(__c0());
	}

	public HLibTrainHandle(HLibString text) {
		// A null text passes 0 to the native constructor.
		handle = new Long(__c1(text==null ? 0 : text.getHandle().longValue()));
	}

	public HLibString getText() {
		long ret = __m2(handle);
		return ret == 0 ? null : new HLibString(new Long(ret));
	}

	public HLibTrainHandle(Long handle) {
		this.handle=handle;
	}

	public Long getHandle() {
		return handle;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof HLibTrainHandle)) return false;
		return handle.equals(((HLibTrainHandle)obj).handle);
	}

	@Override
	public int hashCode() {
		return handle.hashCode();
	}

	public void dispose() {
		__d(handle);
		handle=null;
	}

	private native long __c0();

	private native long __c1(long text);

	private native void __d(long trainhandleHandle);

	private native long __m2(long trainhandleHandle);

	private native boolean __m3(long trainhandleHandle);
}
