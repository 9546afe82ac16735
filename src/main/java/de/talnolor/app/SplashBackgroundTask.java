/*
 * Sets the window background to the splash colour resource, run on the UI thread as the final step
 * of finishing startup.
 */
package de.talnolor.app;

import de.talnolor.android.vvw.R;

class SplashBackgroundTask implements Runnable {
    final StartupTask task;

    /**
     * Erzeugt einen neuen SplashBackgroundTask.
     *
     * @param caller der Aufrufer
     */
    SplashBackgroundTask(StartupTask caller) {
        this.task = caller;
    }

    @Override
    public void run() {
        task.app.getWindow().getDecorView().setBackgroundColor(task.app.getResources().getColor(R.color.haf_splash));
    }
}
