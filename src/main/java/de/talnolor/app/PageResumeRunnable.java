/*
 * Marks the map fragment as detached when run; nothing else changes.
 */
package de.talnolor.app;

class PageResumeRunnable implements Runnable {
    final TalnolorBaseApp app;

    PageResumeRunnable(TalnolorBaseApp app) {
        super();
        this.app = app;
    }

    @Override
    public void run() {
        app.mapFragment.setDetached(true);
    }
}
