/*
 * Collapses the departure list and refreshes the toolbar once NetworkGraphLoader has finished.
 */
package de.talnolor.framework;

class NetworkGraphDone implements Runnable {
    final NetworkGraphLoader loader;

    NetworkGraphDone(NetworkGraphLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        loader.owner.expanded = false;
        loader.owner.setupToolbar();
    }
}
