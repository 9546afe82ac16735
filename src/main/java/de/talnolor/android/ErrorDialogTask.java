/*
 * Logs an error with its title as the log tag and shows it in a dialog on the thread that runs it.
 * The dialog cannot be cancelled, so only its neutral button, handled by ErrorDialogListener,
 * closes it and signals the lock.
 */
package de.talnolor.android;

import android.app.AlertDialog;
import android.util.Log;

final class ErrorDialogTask implements Runnable {

    final String title;
    final String message;
    final Object lock;

    ErrorDialogTask( final String title, final String message, final Object lock )
    {

        this.title = title;
        this.message = message;
        this.lock = lock;
    }

    @Override
    public void run()
    {
        final AlertDialog dialog = new AlertDialog.Builder( JNICallback.context ).setTitle( title ).setMessage(
                message ).setCancelable( false ).setNeutralButton( JNICallback.okLabel, new ErrorDialogListener( this ) ).create();
        Log.e( title, message );
        dialog.show();
    }
}
