package com.sothree.slidinguppanel.a;

/**
 * Drawable resource ids referenced from code.
 */
public final class b {
    public static final int a;
    public static final int b;

    static {
        // Assigned in a static block, so these are not compile-time constants and are read at run
        // time.
        a = 2130837563;
        b = 2130837582;
    }
}
