package de.talnolor.ui.planner.matrix;

/**
 * Told when the later arrow of the {@link MatrixView} was tapped.
 */
public interface OnLaterTapListener {
    void onLaterTap();
}
