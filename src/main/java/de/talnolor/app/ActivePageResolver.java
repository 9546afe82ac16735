/*
 * Passes a map tap to a page stack: the pending fragment hears it first, then visible fragments
 * from the top are asked until one claims it and becomes pending.
 */
package de.talnolor.app;

import java.util.Stack;

import de.talnolor.framework.TalnolorFragment;

class ActivePageResolver implements Runnable {
    final TalnolorBaseApp app;
    final Stack stack;

    ActivePageResolver(TalnolorBaseApp app, Stack stack) {
        super();
        this.app = app;
        this.stack = stack;
    }

    @Override
    public void run() {
        if (stack == null) {
            return;
        }
        if (app.pendingFragment != null) {
            app.pendingFragment.onMapTap(app.mapFragment);
        }
        int maxI = app.visibleStackCount;
        // Example: 5 entries with 2 visible columns give minI 3, so only indices 4 and 3 are
        // asked; Math.max keeps it at 0 when more columns than entries are visible.
        int minI = Math.max(0, stack.size() - maxI);
        for (int i = stack.size() - 1; i >= minI; i--) {
            TalnolorFragment fragment = (TalnolorFragment) stack.get(i);
            if (fragment.handleMapTap(app.mapFragment)) {
                app.pendingFragment = fragment;
                break;
            }
        }
    }
}
