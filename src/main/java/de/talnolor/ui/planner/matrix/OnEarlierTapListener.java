package de.talnolor.ui.planner.matrix;

/**
 * Told when the earlier arrow of the {@link MatrixView} was tapped.
 */
public interface OnEarlierTapListener {
    void onEarlierTap();
}
