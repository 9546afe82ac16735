/*
 * Runs on the UI thread once a table request ends. It re-enables updateP2wView and downloadP2wView
 * through the observer's table, then lets updateButtonVisibility decide which buttons show.
 */
package de.talnolor.ui.stationtable.view;

class TableRefreshRunnable implements Runnable {
    final TableDataObserver observer;

    TableRefreshRunnable(TableDataObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        this.observer.table.updateP2wView.setEnabled(true);
        this.observer.table.downloadP2wView.setEnabled(true);
        this.observer.table.updateButtonVisibility();
    }
}
