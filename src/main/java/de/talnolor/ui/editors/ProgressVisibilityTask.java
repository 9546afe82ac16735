/*
 * Runnable that setProgressVisible posts to the UI thread; it shows or removes the progress bar
 * and does nothing while no bar is bound.
 */
package de.talnolor.ui.editors;

import android.view.View;

class ProgressVisibilityTask implements Runnable {
    final LocationSearchScreen owner;
    final boolean visible;

    ProgressVisibilityTask(LocationSearchScreen owner, boolean visible) {
        this.owner = owner;
        this.visible = visible;
    }

    @Override public void run() {
        if (owner.progressBar != null) {
            owner.progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
