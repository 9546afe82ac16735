/*
 * Shows the app's toast for the stored message when run, with showLong passed through to
 * makeToast.
 */
package de.talnolor.app;

class DialogShowRunnable implements Runnable {

    final TalnolorBaseApp app;
    final String message;
    final boolean showLong;

    DialogShowRunnable(TalnolorBaseApp app, String message, boolean showLong) {
        super();
        this.app = app;
        this.message = message;
        this.showLong = showLong;
    }

    @Override
    public void run() {
        app.makeToast(message, showLong).show();
    }
}
