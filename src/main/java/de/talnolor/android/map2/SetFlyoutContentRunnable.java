/*
 * Forwards a sub-fragment change to a flyout's content fragment; MapFlyout.onSubFragmentChanged
 * posts it to the UI thread.
 */
package de.talnolor.android.map2;

import de.talnolor.framework.TalnolorFragment;

class SetFlyoutContentRunnable implements Runnable {
    final TalnolorFragment target;
    final MapFlyout flyout;

    SetFlyoutContentRunnable(MapFlyout flyout, TalnolorFragment target) {
        this.flyout = flyout;
        this.target = target;
    }

    @Override public void run() {
        flyout.contentFragment.onSubFragmentChanged(target);
    }
}
