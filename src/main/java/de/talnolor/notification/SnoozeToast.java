/*
 * Shows a short toast with the given text; StopAlertSnoozeService posts it through a Handler so it
 * runs on the main thread rather than the IntentService worker.
 */
package de.talnolor.notification;

import android.widget.Toast;

/* Show the toast on the main thread */
class SnoozeToast implements Runnable {

    final StopAlertSnoozeService service;

    String text;

    public SnoozeToast(StopAlertSnoozeService service, String text) {
        this.service = service;
        this.text = text;
    }

    @Override
    public void run() {
        final Toast toast = Toast.makeText(service.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

}
