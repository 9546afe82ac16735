/*
 * Posted by SearchResultListener.onSuccess, it runs onDataLoaded, stops the swipe-refresh spinner
 * if a swipe layout exists, and has the app refresh its menu.
 */
package de.talnolor.ui.planner.connection;

class ShowResultsRunnable implements Runnable {
    final SearchResultListener listener;
    ShowResultsRunnable(SearchResultListener listener) { this.listener = listener; }
    public void run() {
        listener.planner.onDataLoaded();

        if (listener.planner.swipeRefreshLayout != null) {
            listener.planner.swipeRefreshLayout.setRefreshing(false);
        }

        listener.planner.talnolorContext.getTalnolorApp().refreshMenu();
    }
}
