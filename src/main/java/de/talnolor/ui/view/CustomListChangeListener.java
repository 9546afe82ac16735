/*
 * Callbacks through which moved item ranges or changed data are reported.
 */
package de.talnolor.ui.view;

public interface CustomListChangeListener {
    public void onItemRangeChanged(int oldPos, int newPos);

    public void onDataChanged();
}
