/*
 * Posted by setTexts so that updateVisibility rebuilds the owner's cells after the new texts are
 * stored.
 */
package de.talnolor.framework;

class ColumnUpdateTask
implements Runnable {
    final PerlLineView owner;

    ColumnUpdateTask(PerlLineView perlLineView) {
        this.owner = perlLineView;
    }

    @Override
    public void run() {
        this.owner.updateVisibility();
    }
}
