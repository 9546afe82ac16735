package de.talnolor.ui.stationtable.filter;

/**
 * Posted 200 ms after notifyDataSetChangedDelayed to end the loading state.
 */
class ScrollResetRunnable implements Runnable {
    final StationTableAdapter adapter;

    ScrollResetRunnable(StationTableAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.loadingFlag.value = false;
    }
}
