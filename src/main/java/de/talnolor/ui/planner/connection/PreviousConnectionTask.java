/*
 * Runnable that SearchProgressListener.onEmpty posts. It finds the current connection by identity,
 * reloads the header adapter and selects the preceding connection. It stays on the first
 * connection when already there or when the current one is not found.
 */
package de.talnolor.ui.planner.connection;

/**
 * Updates the header pager and selects the connection one before the current
 */
class PreviousConnectionTask implements Runnable {
    final SearchProgressListener parent;

    PreviousConnectionTask(SearchProgressListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        int index = 0;
        for (int i = 0; i < parent.planner.connections.size(); i++) {
            if (parent.planner.connections.get(i) == parent.planner.connection) {
                index = i;
            }
        }
        parent.planner.headPagerAdapter.setConnections(parent.planner.connections);
        parent.planner.headPagerAdapter.notifyDataSetChanged();
        if (index > 0) {
            index--;
        }
        parent.planner.updateConnection(parent.planner.connections.get(index));
        // Example: current at index 2 selects index 1, and with a leading item the pager moves to
        // item 2.
        if (parent.planner.connections.hasLeadingItem()) {
            index++;
        }
        parent.planner.headPager.setCurrentItem(index, false);
    }
}
