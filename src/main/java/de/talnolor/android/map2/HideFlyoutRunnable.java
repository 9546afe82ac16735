/*
 * Posted to the UI thread by MapFlyout.markPaused to pause the flyout's content fragment.
 */
package de.talnolor.android.map2;

class HideFlyoutRunnable implements Runnable {
    final MapFlyout flyout;

    HideFlyoutRunnable(MapFlyout flyout) {
        this.flyout = flyout;
    }

    @Override public void run() {
        flyout.contentFragment.markPaused();
    }
}
