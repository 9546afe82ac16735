/*
 * Runs on the UI thread after a failed load. It dismisses the owning view's progress dialog, then
 * passes the message to the view's showError.
 */
package de.talnolor.notification.old;

class ShowLoadResultTask implements Runnable {

    final String message;
    final LoadProgressListener owner;

    ShowLoadResultTask(LoadProgressListener owner, String str) {
        this.owner = owner;
        this.message = str;
    }

    @Override
    public void run() {
        this.owner.owner.progressDialog.dismiss();
        this.owner.owner.showError(this.message);
    }
}
