/*
 * Runnable that SearchProgressListener.onCanceled posts. It finds the current connection by
 * identity, reloads the header adapter with the list and selects the following connection. It
 * stays on the last connection when already at the end or when the current one is not found.
 */
package de.talnolor.ui.planner.connection;

/**
 * Updates the header pager and selects the connection after the current
 */
class NextConnectionTask implements Runnable {
    final SearchProgressListener parent;

    NextConnectionTask(SearchProgressListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        int index = parent.planner.connections.size() - 1;
        for (int i = 0; i < parent.planner.connections.size(); i++) {
            if (parent.planner.connections.get(i) == parent.planner.connection) {
                index = i;
            }
        }
        parent.planner.headPagerAdapter.setConnections(parent.planner.connections);
        parent.planner.headPagerAdapter.notifyDataSetChanged();
        if (index < parent.planner.connections.size() - 1) {
            index++;
        }
        parent.planner.updateConnection(parent.planner.connections.get(index));
        // A leading item shifts pager positions by one. For example, with five connections and the
        // current one at index 2, index 3 is selected and the pager moves to item 4.
        if (parent.planner.connections.hasLeadingItem()) {
            index++;
        }
        parent.planner.headPager.setCurrentItem(index, false);
    }
}
