/*
 * Callback that receives the id of a quick selection setting whose value changed.
 */
package de.talnolor.maps.hint;

public interface QuickSelectionListener {
    void onQuickSelectionChanged(String id);
}
