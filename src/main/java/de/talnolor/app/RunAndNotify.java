/*
 * Runs the wrapped action, then wakes one thread waiting on this object's monitor; a waiter must
 * synchronize on this same instance.
 */
package de.talnolor.app;

class RunAndNotify implements Runnable {
    final TalnolorBaseApp app;
    final Runnable action;

    RunAndNotify(TalnolorBaseApp app, Runnable action) {
        super();
        this.app = app;
        this.action = action;
    }

    @Override
    public void run() {
        action.run();
        synchronized (this) {
            this.notify();
        }
    }
}
