/*
 * Runnable that, when run, only calls invalidate on the given PerlView, which requests a redraw of
 * it.
 */
package de.talnolor.ui.view;

class PerlFirstInvalidateTask implements Runnable {

    final PerlView perlView;

    /**
     * @param perlView Referenzobjekt auf das View
     */
    PerlFirstInvalidateTask(final PerlView perlView) {
        this.perlView = perlView;
    }

    @Override
    public void run() {
        perlView.invalidate();
    }
}
