/*
 * Shows the app's indeterminate progress indicator exactly when the owning FlingHandler's mapMode
 * flag is true at run time.
 */
package de.talnolor.framework;

class ProgressBarRunnable implements Runnable {
    final FlingHandler owner;

    ProgressBarRunnable(FlingHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.talnolorContext.getTalnolorApp().setProgressBarIndeterminateVisibility(
                owner.mapMode);
    }
}
