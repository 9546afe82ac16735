package de.talnolor.ui.editors;

import android.app.AlertDialog;
import android.content.Context;

import de.talnolor.android.vvw.R;
import de.talnolor.main.BoolIntListener;

/**
 * Creates a dialog that asks user to confirm something.
 */
public final class MessageDialog {

    /**
     * the dialog
     */
    private AlertDialog dialog = null;

    /**
     * Creates the dialog.
     *
     * @param context the context to use for dialog construction
     * @param callback the callback to notify
     * @param message the dialog message
     * @param id id to pass in callback
     */
    public MessageDialog(Context context, BoolIntListener callback,
            String message, int id) {
        // The default title is the warning string and the buttons read yes and no. All three are
        // read from the context's resources, so the context cannot be null.
        this(context, callback, context.getResources().getString(R.string.haf_warning), message, id, context.getResources().getString(R.string.haf_yes), context.getResources().getString(R.string.haf_no));
    }

    /**
     * Creates the dialog with a custom title.
     *
     * @param context the context to use for dialog construction
     * @param callback the callback to notify
     * @param title the title of the dialog
     * @param message the message of the dialog
     * @param id id to pass in callback
     */
    public MessageDialog(Context context, BoolIntListener callback, String title,
            String message, int id) {
        // Only the button labels fall back to the yes and no resource strings. The given title is
        // used unchanged.
        this(context, callback, title, message, id, context.getResources().getString(R.string.haf_yes), context.getResources().getString(R.string.haf_no));
    }

    /**
     * Creates the dialog with custom title and custom button labels.
     *
     * @param context the context to use for dialog construction
     * @param callback the callback to notify
     * @param title the title of the dialog
     * @param message the dialog message
     * @param id id to pass in callback
     * @param yesLabel label of the yes button
     * @param noLabel label of the no button
     */
    public MessageDialog(Context context, BoolIntListener callback, String title, String message, int id, String yesLabel, String noLabel) {
        // One handler serves both buttons and cancellation. A cancelled dialog therefore reports
        // false with the same id, exactly as the negative button does.
        DialogClickHandler listener = new DialogClickHandler(this, callback, id);
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(yesLabel, listener)
                .setNegativeButton(noLabel, listener)
                .setOnCancelListener(listener).create();
    }

    /**
     * Creates a dialog displaying a message with two buttons.
     *
     * @param context the visual context
     * @param title the dialog title
     * @param message the dialog text
     * @param positiveLabel the label of the positive button (ok, yes)
     * @param negativeLabel the label of the negative button (cancel, no)
     * @param callback the callback called when the dialog was answered
     */
    public MessageDialog(Context context, String title, String message, String positiveLabel, String negativeLabel, DialogResultCallback callback) {
        // Unlike the BoolIntListener variant, cancelling reaches the callback separately through
        // onCancelled. It is not folded into a negative answer.
        DialogResultListener listener = new DialogResultListener(this, callback);
        dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(positiveLabel, listener)
                .setNegativeButton(negativeLabel, listener)
                .setOnCancelListener(listener).create();
    }

    /**
     * Shows the dialog.
     */
    public void show() {
        // Every constructor assigns the dialog, so it is never null here.
        dialog.show();
    }
}
