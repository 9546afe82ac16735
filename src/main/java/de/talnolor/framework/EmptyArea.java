/*
 * A FlingHandler with a null environment and no view; getLevel returns 1.
 */
package de.talnolor.framework;

import android.view.View;

public class EmptyArea extends FlingHandler {

    public static int getLevel() {
        return 1;
    }

    @Override
    public View getView() {
        return null;
    }

    protected EmptyArea() {
        super(null);
    }
}
