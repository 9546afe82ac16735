package de.talnolor.maps.hints;

/**
 * Runs the marker refresh thread (moving the live map markers along their routes) while the live
 * map is active; refresh wakes it for an immediate pass.
 */
class RefreshLoop {

    final LiveMapController controller;
    private MarkerRefreshThread thread;

    RefreshLoop(LiveMapController ctl) {
        controller = ctl;
    }

    synchronized void start() {
        if (thread == null) {
            thread = new MarkerRefreshThread(controller);
            thread.start();
        }
    }

    synchronized void stop() {
        if (thread != null) {
            thread.stop();
            refresh();
            thread = null;
        }
    }

    synchronized void refresh() {
        if (thread != null) {
            synchronized (thread) {
                thread.notifyAll();
            }
        }
    }
}
