package de.talnolor.maps.hints;

/**
 * Runs the live map updater (train positions from the server) on its own thread while the live
 * map is active; trigger asks for a quick update.
 */
class RequestLoop {

    final LiveMapController controller;
    private LiveMapUpdater updater;

    RequestLoop(LiveMapController ctl) {
        controller = ctl;
    }

    synchronized void start() {
        if (updater == null) {
            updater = new LiveMapUpdater(controller);
            new Thread(updater).start();
        }
    }

    synchronized void stop() {
        if (updater != null) {
            updater.stop();
            trigger();
            updater = null;
        }
    }

    synchronized void trigger() {
        if (updater != null) {
            updater.requestUpdate();
            synchronized (updater) {
                updater.notifyAll();
            }
        }
    }
}
