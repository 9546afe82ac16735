/*
 * Callback telling that an ExpandView switched between expanded and collapsed.
 */
package de.talnolor.ui.view;

public interface ExpandStateListener {
    void onExpandChanged(ExpandView view, boolean expanded);
}
