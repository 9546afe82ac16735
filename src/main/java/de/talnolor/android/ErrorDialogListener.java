/*
 * Ends a blocking error dialog: the button press sets JNICallback.messageDismissed and wakes every
 * thread waiting on the lock shared with ErrorDialogTask.
 */
package de.talnolor.android;

import android.content.DialogInterface;

class ErrorDialogListener implements DialogInterface.OnClickListener {

    final ErrorDialogTask task;

    ErrorDialogListener( final ErrorDialogTask task )
    {
        this.task = task;
    }

    @Override
    public void onClick( final DialogInterface dialog, final int which )
    {
        synchronized( task.lock )
        {
            JNICallback.messageDismissed = true;
            task.lock.notifyAll();
        }
    }
}
