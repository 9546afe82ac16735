package de.talnolor.ui.planner.options;

import de.talnolor.ui.view.PageIndexListener;

/**
 * Listens to index changes in a seek bar to update the request
 */
class SeekValueListener implements PageIndexListener {
    final ConnectionOptionsPanel owner;

    int index;

    public SeekValueListener(ConnectionOptionsPanel owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onIndexChanged(int newIndex) {
        owner.request.setViaValue(index, newIndex);
        owner.refresh();
    }
}
