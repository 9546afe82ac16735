/*
 * Keeps whatever state array it is given rather than resolving drawable states, and reports itself
 * stateful only once that array is non-empty; hasNegativeState scans any stateful drawable's
 * states for -1. Below API level 11 the bitmap is recycled when the object is finalized.
 */
package de.talnolor.maps.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import de.talnolor.util.AndroidUtils;

public class StatefulBitmapDrawable extends BitmapDrawable {

	private int[] states = new int[0];

	public StatefulBitmapDrawable(Resources r, Bitmap b) {
		super(r, b);
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		// Recycle the bitmap on platforms below API level 11 to free its memory early.
		if (this.getBitmap() != null
				&& AndroidUtils.getSdkVersion() < 11) {
			getBitmap().recycle();
			System.gc();
		}
	}

	@Override
	public int[] getState() {
		return states;
	}

	@Override
	public boolean isStateful() {
		return states.length > 0;
	}

	@Override
	public boolean setState(int[] stateSet) {
		// The array is stored as given, and returning true tells the caller the drawable's
		// appearance may have changed.
		this.states = stateSet;
		return true;
	}

	public static boolean hasNegativeState(Drawable d) {
		if (d != null && d.isStateful()) {
			for (int state : d.getState()) {
				if (state == -1) {
					return true;
				}
			}
		}
		return false;
	}
}
