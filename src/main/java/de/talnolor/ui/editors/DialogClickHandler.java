package de.talnolor.ui.editors;

import android.content.DialogInterface;

import de.talnolor.main.BoolIntListener;

/**
 * Reports back to the parent that one of the buttons was clicked.
 */
class DialogClickHandler implements DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener {

    /**
     * The listener to notify.
     */
    final BoolIntListener callback;

    /**
     * The ID identifying this dialog.
     */
    final int requestCode;
    /**
     * The parent message dialog.
     */
    final MessageDialog owner;

    /**
     * Creates the click handler.<br/>
     * It reports the result back to a <code>BoolIntListener</code>.
     *
     * @param owner the parent dialog
     * @param callback the listener to notify
     * @param requestCode the code to pass to the listener
     */
    DialogClickHandler(MessageDialog owner, BoolIntListener callback, int requestCode) {
        this.owner = owner;
        this.callback = callback;
        this.requestCode = requestCode;
    }

    /**
     * Cancelling is routed as BUTTON_NEUTRAL, which is not BUTTON_POSITIVE. The listener gets
     * false and cannot tell a cancel from a "no".
     */
    public void onCancel(DialogInterface dialog) {
        onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
    }

    /**
     * Only the positive button yields true. requestCode lets one listener tell several dialogs
     * apart.
     */
    public void onClick(DialogInterface dialog, int which) {
        callback.onStateChanged(which == DialogInterface.BUTTON_POSITIVE, requestCode);
    }
}
