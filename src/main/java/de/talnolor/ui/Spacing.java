package de.talnolor.ui;

/**
 * The four sides of a padding or margins, kept as a view tag.
 */
class Spacing {
    final int left;
    final int top;
    final int right;
    final int bottom;

    Spacing(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }
}
