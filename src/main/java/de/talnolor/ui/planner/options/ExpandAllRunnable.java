/*
 * Lets ExpandViewAdapter post its expandAll call to the main looper.
 */
package de.talnolor.ui.planner.options;

class ExpandAllRunnable implements Runnable {
    final ExpandViewAdapter owner;

    ExpandAllRunnable(ExpandViewAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.expandAll();
    }
}
