package de.talnolor.notification.old;

/**
 * Closes the owner's progress dialog; posted to the UI thread by dismissProgressDialog.
 */
class DismissProgressTask implements Runnable {

    final PushAlarmView owner;

    DismissProgressTask(PushAlarmView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.progressDialog.dismiss();
    }
}
