/*
 * Wraps a call to the view's updateVisibility as a Runnable, so the call can be posted to a
 * thread.
 */
package de.talnolor.framework;

class FrameworkRunnable implements Runnable {
    final PerlLineView contentFragment;

    FrameworkRunnable(PerlLineView mainView) {
        this.contentFragment = mainView;
    }

    @Override
    public void run() {
        contentFragment.updateVisibility();
    }
}
