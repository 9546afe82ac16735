package de.talnolor.app;

class StackPopRunnable implements Runnable {
    final TalnolorBaseApp app;
    final int index;

    /**
     * Keeps the index given here; removeColumnsFrom receives it unchanged when run.
     */
    StackPopRunnable(TalnolorBaseApp app, int untilFrom0) {
        super();
        this.app = app;
        this.index = untilFrom0;
    }

    @Override
    public void run() {
        app.removeColumnsFrom(index);
    }
}
