package de.talnolor.ui.planner.matrix;

import android.graphics.Bitmap;

/**
 * One section of a matrix column: a block from start to end (milliseconds) in the product colour,
 * with label and product icon.
 */
public class MatrixConSection {
    final long start;
    final long end;
    final String label;
    final int color;
    final Bitmap icon;

    public MatrixConSection(long start, long end, String label, int color, Bitmap icon) {
        this.start = start;
        this.end = end;
        this.label = label;
        this.color = color;
        this.icon = icon;
    }
}
