/*
 * Builds the AlertDialog for an ActionDialog and stores it in the owner's dialog field. It carries
 * the title, message, button labels and listeners captured at construction, so the whole build can
 * be posted to the UI thread as one Runnable. One click listener serves all three buttons and
 * tells them apart by its which argument.
 */
package de.talnolor.framework;

import android.app.AlertDialog;
import android.content.DialogInterface;

import de.talnolor.app.AppEnvironment;

class DialogBuilderTask implements Runnable {

    final DialogInterface.OnCancelListener cancelListener;
    final DialogInterface.OnClickListener clickListener;
    final AppEnvironment environment;
    final String message;
    final ActionDialog owner;
    final String positiveText;
    final String negativeText;
    final String neutralText;
    final String title;

    DialogBuilderTask(ActionDialog actionDialog, AppEnvironment environment, String title, String message, String positiveText, DialogInterface.OnClickListener clickListener, String negativeText,
            String neutralText, DialogInterface.OnCancelListener cancelListener) {
        owner = actionDialog;
        this.environment = environment;

        this.title = title;
        this.message = message;
        this.positiveText = positiveText;
        this.clickListener = clickListener;
        this.negativeText = negativeText;
        this.neutralText = neutralText;
        this.cancelListener = cancelListener;
    }

    @Override
    public void run() {
        // create() only builds the dialog and does not show it; the owner's field stays null until
        // this line runs.
        owner.dialog = new AlertDialog.Builder(environment.getTalnolorApp()).
        setTitle(title).
        setMessage(message).
        setPositiveButton(positiveText, clickListener).
        setNegativeButton(negativeText, clickListener).
        setNeutralButton(neutralText, clickListener).
        setOnCancelListener(cancelListener).
        create();
    }

}
