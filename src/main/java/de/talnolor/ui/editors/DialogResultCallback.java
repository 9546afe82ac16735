package de.talnolor.ui.editors;

/**
 * Handles the results of a dialog.<br/>
 * Simple dialogs generally have two results: the user confirming or cancelling it.
 */
public interface DialogResultCallback {

    /**
     * Called when the dialog was cancelled.
     */
    void onCancelled();

    /**
     * Called when the dialog was completed.
     *
     * @param positive true if the dialog was confirmed, false otherwise
     */
    void onConfirmed(boolean positive);
}
