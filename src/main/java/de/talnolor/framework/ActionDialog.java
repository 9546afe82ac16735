/*
 * Wraps a three-button Android AlertDialog and reports the user's choice to a ModeChangeListener,
 * together with the result code given at construction. The constructor creates one ActionCommand
 * per button and posts a DialogBuilderTask to the UI thread. That task builds the AlertDialog into
 * the package-visible dialog field, with this object as both click and cancel listener. Button
 * clicks and cancellation are turned into ActionCommands and routed through onCommand. OK calls
 * onStateChanged(true, resultCode), cancel calls onStateChanged(false, resultCode) and neutral
 * calls onNeutral(resultCode).
 */
package de.talnolor.framework;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

import de.talnolor.app.AppEnvironment;

public final class ActionDialog extends NullViewFragment implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, ActionListener {

    private ActionCommand okCommand = null;
    private ActionCommand cancelCommand = null;
    private ActionCommand neutralCommand = null;

    private ModeChangeListener listener = null;
    /**
     * Written by DialogBuilderTask on the UI thread, so getDialog returns null until that posted
     * task has run.
     */
    AlertDialog dialog = null;
    private int resultCode;

    public ActionDialog(AppEnvironment environment, ModeChangeListener listener, String title, String message, int resultCode, String ok, String cancel, String neutral) {
        super(environment);
        okCommand = new ActionCommand(ok, ActionCommand.TYPE_OK, 1);
        addCommand(okCommand);
        cancelCommand = new ActionCommand(cancel, ActionCommand.TYPE_CANCEL, 2);
        addCommand(cancelCommand);
        neutralCommand = new ActionCommand(neutral, ActionCommand.TYPE_NEUTRAL, 3);
        setCommandListener(this);

        this.listener = listener;
        this.resultCode = resultCode;

        environment.getTalnolorApp().runOnUiThread(new DialogBuilderTask(this, environment, title, message, ok, this, cancel, neutral, this));

    }

    @Override
    public final void onCommand(ActionCommand command, TalnolorFragment receiver) {
        if (command.getKind() == ActionCommand.TYPE_OK) {
            listener.onStateChanged(true, resultCode);
        } else if (command.getKind() == ActionCommand.TYPE_CANCEL) {
            listener.onStateChanged(false, resultCode);
        } else if (command.getKind() == ActionCommand.TYPE_NEUTRAL) {
            listener.onNeutral(resultCode);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            onCommand(okCommand, this);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {
            onCommand(cancelCommand, this);
        } else if (which == DialogInterface.BUTTON_NEUTRAL) {
            onCommand(neutralCommand, this);
        }
    }

    @Override
    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Closing the dialog without a button, such as with the back key, is reported through the
     * neutral command. The listener therefore gets onNeutral rather than onStateChanged(false,
     * ...).
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        onCommand(neutralCommand, this);
    }
}
