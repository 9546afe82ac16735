/*
 * Shows the countdown dialog's text as a short toast; CountdownTask posts it to the UI thread when
 * the countdown ends.
 */
package de.talnolor.android;

import android.widget.Toast;

class ToastRunnable implements Runnable {
    final CountdownTask task;

    ToastRunnable(CountdownTask countdownTask) {
        task = countdownTask;
    }

    @Override
    public void run() {
        Toast toast = Toast.makeText( task.owner.activity, task.owner.countdownText, Toast.LENGTH_SHORT );
        toast.show();
    }
}
