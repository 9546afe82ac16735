package de.talnolor.ui.planner.matrix;

/**
 * Told which column of the {@link MatrixView} was tapped.
 */
public interface OnColumnTapListener {
    void onColumnTap(int position);
}
