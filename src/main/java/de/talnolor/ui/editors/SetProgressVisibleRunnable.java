package de.talnolor.ui.editors;

class SetProgressVisibleRunnable implements Runnable {
    final boolean visible;
    final NearbyJourneysScreen screen;

    SetProgressVisibleRunnable(NearbyJourneysScreen nearbyJourneysScreen, boolean visible) {
        this.screen = nearbyJourneysScreen;
        this.visible = visible;
    }

    @Override
    public void run() {
        // 0 is View.VISIBLE and 8 is View.GONE. This must run on the UI thread.
        this.screen.progressBar.setVisibility(this.visible ? 0 : 8);
    }
}
