/*
 * Starts an AsyncTaskRunner's work thread after a 50 ms pause unless its fetcher was cancelled
 * meanwhile, plus a thread that joins that work.
 */
package de.talnolor.android.map2;

class DelayedStarter implements Runnable {

    final AsyncTaskRunner owner;

    DelayedStarter(AsyncTaskRunner owner) {
        this.owner = owner;
    }

    @Override public void run() {
        try {
            Thread.sleep(50);
        }
        catch (InterruptedException e) {
        }

        if (!owner.progress.isCancelled()) {
            owner.thread.start();
            new Thread(owner).start();
        }
    }
}
