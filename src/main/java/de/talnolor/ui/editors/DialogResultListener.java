package de.talnolor.ui.editors;

import android.content.DialogInterface;

/**
 * Forwards the dialog results to a <code>DialogResultCallback</code>.
 */
class DialogResultListener implements DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener {

    /**
     * the listener to notify
     */
    final DialogResultCallback listener;

    /**
     * the dialog to monitor
     */
    final MessageDialog dialog;

    /**
     * Creates the listener for the given dialog.
     *
     * @param dialog the dialog to monitor
     * @param listener the listener to notify
     */
    DialogResultListener(MessageDialog dialog, DialogResultCallback listener) {
        this.dialog = dialog;
        this.listener = listener;
    }

    /**
     * A cancellation reaches only onCancelled, never onConfirmed.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        listener.onCancelled();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every button other than the positive one, including the negative one, reports false.
        listener.onConfirmed(which == DialogInterface.BUTTON_POSITIVE);
    }

}
