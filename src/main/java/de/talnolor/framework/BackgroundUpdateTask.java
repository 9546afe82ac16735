/*
 * Applies the owner's stored background resource to its background view on the UI thread. It does
 * nothing when that view is null or the resource is 0.
 */
package de.talnolor.framework;

class BackgroundUpdateTask
implements Runnable {
    final PerlLineView owner;

    BackgroundUpdateTask(PerlLineView perlLineView) {
        this.owner = perlLineView;
    }

    @Override
    public void run() {
        if (this.owner.backgroundView != null && this.owner.backgroundRes != 0) {
            this.owner.backgroundView.setBackgroundResource(this.owner.backgroundRes);
        }
    }
}
