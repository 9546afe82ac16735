/*
 * Wraps an AlertDialog with yes and no buttons and an optional "don't ask again" check box. It
 * passes the outcome, together with the caller's resultCode, to a BoolIntListener. The shorter
 * constructors fill in defaults: a null title, the "CMD_YES" and "CMD_NO" resource strings, and no
 * check box. The dialog is built lazily by getDialog. A button click or a cancel becomes a single
 * onStateChanged call, and callers can read the check box afterwards through isRememberChecked.
 */
package de.talnolor.framework;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.CheckBox;

import de.talnolor.app.AppEnvironment;
import de.talnolor.main.BoolIntListener;

/**
 * Yes/no question that reports to the listener with resultCode: onStateChanged(true) for yes,
 * onStateChanged(false) for no or cancel. Optionally it offers a "don't ask again" box.
 */
public final class ConfirmDialog extends NullViewFragment implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    private final BoolIntListener listener;
    private final String title;
    private final String message;
    /**
     * Passed back unchanged with every answer, so one listener can tell apart several confirm
     * dialogs.
     */
    private final int resultCode;
    private final String yes;
    private final String no;
    private final boolean rememberOption;
    /**
     * Null until the first getDialog call; later calls reuse this instance, so the check box keeps
     * its state.
     */
    private AlertDialog dialog = null;
    private CheckBox rememberBox = null;

    public ConfirmDialog(AppEnvironment environment, BoolIntListener listener, String message, int resultCode) {
        this(environment, listener, null, message, resultCode);
    }

    public ConfirmDialog(AppEnvironment environment, BoolIntListener listener, String title, String message, int resultCode) {
        this(environment, listener, title, message, resultCode, ResourceStrings.getString("CMD_YES"),
                ResourceStrings.getString("CMD_NO"));
    }

    public ConfirmDialog(AppEnvironment environment, BoolIntListener listener, String message, int resultCode, String yes, String no) {
        this(environment, listener, null, message, resultCode, yes, no);
    }

    public ConfirmDialog(AppEnvironment environment, BoolIntListener listener, String title, String message, int resultCode,
                         String yes, String no) {
        this(environment, listener, title, message, resultCode, yes, no, false);
    }

    /**
     * @param rememberOption show the "don't ask again" box, see {@link #isRememberChecked()}
     */
    public ConfirmDialog(AppEnvironment environment, BoolIntListener listener, String title, String message, int resultCode,
                         String yes, String no, boolean rememberOption) {
        super(environment);
        this.listener = listener;
        this.title = title;
        this.message = message;
        this.resultCode = resultCode;
        this.yes = yes;
        this.no = no;
        this.rememberOption = rememberOption;
    }

    /**
     * Builds the alert on first use; called on the UI thread.
     */
    @Override
    public Dialog getDialog() {
        if (dialog == null) {
            // The builder uses the app from the environment as its context, and this object
            // handles both buttons and the cancel.
            AlertDialog.Builder builder = new AlertDialog.Builder(talnolorContext.getTalnolorApp())
                    .setMessage(message)
                    .setPositiveButton(yes, this)
                    .setNegativeButton(no, this)
                    .setOnCancelListener(this);
            // Without a title, only the message is shown.
            if (title != null) {
                builder.setTitle(title);
            }
            // The box is created only when rememberOption was set; otherwise rememberBox stays
            // null.
            if (rememberOption) {
                rememberBox = new CheckBox(talnolorContext.getTalnolorApp());
                rememberBox.setText(ResourceStrings.getString("CMD_DONT_ASK"));
                builder.setView(rememberBox);
            }
            dialog = builder.create();
        }
        return dialog;
    }

    public boolean isRememberChecked() {
        // False when the option is off or getDialog was never called, because rememberBox is null
        // in both cases.
        return rememberBox != null && rememberBox.isChecked();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button gives true; the negative button gives false.
        listener.onStateChanged(which == DialogInterface.BUTTON_POSITIVE, resultCode);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Dismissing the dialog without a button counts as "no" and reports the same resultCode.
        listener.onStateChanged(false, resultCode);
    }
}
