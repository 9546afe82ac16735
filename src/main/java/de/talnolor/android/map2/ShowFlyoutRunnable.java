/*
 * Posted to the UI thread by MapFlyout.markResumed to resume the flyout's content fragment.
 */
package de.talnolor.android.map2;

class ShowFlyoutRunnable implements Runnable {
    final MapFlyout flyout;

    ShowFlyoutRunnable(MapFlyout flyout) {
        this.flyout = flyout;
    }

    @Override public void run() {
        flyout.contentFragment.markResumed();
    }
}
