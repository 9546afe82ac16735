package de.talnolor.ui.view;

/**
 * Schnittstelle für Änderungen am ComplexToggleButton
 */
public interface ComplexToggleListener {

    /**
     * Wird aufgerufen, wenn sich das ComplexToggleButton geändert hat.
     *
     * @param toggleButton Referenz auf das ComplexToggleButton
     * @param isChecked    Der neue Status
     */
    void onToggleChanged(ComplexToggleButton toggleButton, boolean isChecked);
}
