/*
 * Holds a native train search object by its handle, created in the constructor and released in the
 * finalizer, as this class has no public close method. Equality and hashing compare the handle
 * value.
 */
package de.talnolor.jni;

public class HLibTrainSearch {
	protected Long handle=null;

	protected boolean initialized = false;

	public HLibTrainSearch() {
		handle = new Long(__c1());
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			// The null check and the clearing right after release keep the native object from
			// being released twice.
			if (handle != null) {
				__d(handle.longValue());
				handle = null;
			}
		} finally {
			// Runs in finally so the superclass finalizer still runs if the native release throws.
			super.finalize();
		}
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof HLibTrainSearch)) return false;
		return handle.equals(((HLibTrainSearch)obj).handle);
	}

	@Override
	public int hashCode() {
		return handle.hashCode();
	}

	private native long __c1();

	private native void __d(long trainsearchHandle);

	private native long __m10(long trainsearchHandle , long idx);

	private native void __m11(long trainsearchHandle);

	private native boolean __m3(long trainsearchHandle , long from , long via , long to , long date , long count , long backward , boolean returnMultiline , long multilineHandle);

	private native int __m4(long trainsearchHandle);

	private native long __m5(long trainsearchHandle);

	private native long __m6(long trainsearchHandle , long idx);

	private native long __m7(long trainsearchHandle , long idx);

	private native long __m8(long trainsearchHandle , long idx);

	private native long __m9(long trainsearchHandle , long idx);
}
