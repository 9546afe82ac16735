/*
 * Runnable wrapper that calls showCurrentViews on its ExpandView when run.
 */
package de.talnolor.ui.view;

class ExpandViewUpdater implements Runnable {
    final ExpandView view;

    ExpandViewUpdater(ExpandView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.showCurrentViews();
    }
}
