/*
 * Timer task that drives a dialog countdown by comparing the clock with the deadline on each run.
 * Once the deadline is reached, it cancels the dialog's timer, shows a toast if countdown text is
 * set, and fires the negative button's listener. Every run, including the last, posts the
 * remaining time to the UI thread to update the button label.
 */
package de.talnolor.android;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final CountdownAlertDialog owner;
    final long                 endTime;

    CountdownTask(CountdownAlertDialog countdownAlertDialog, long endTimeAlloc) {
        owner = countdownAlertDialog;
        endTime = endTimeAlloc;

    }

    @Override
    public void run() {
        // Letzte Berechnung:
        long now = System.currentTimeMillis();

        if (now > endTime || now >= endTime) {
            // Timer lossen...
            owner.countdownTimer.cancel();

            // Hinweis anzeigen
            if (owner.countdownText != null) {
                owner.activity.runOnUiThread( new ToastRunnable( this ) );
            }

            // Negative Action auslösen
            owner.negativeListener.onClick( owner.negativeButton );
        }

        // View-Manipulationen müssen im UI-Thread laufen...
        owner.activity.runOnUiThread( new CountdownTextRunnable( this, endTime - now ) );
    } // run
} // class CountdownTask
