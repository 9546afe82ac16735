/*
 * Forwards adapter change callbacks to its CustomListView: range changes become an asynchronous
 * item swap, and data changes become a full notify.
 */
package de.talnolor.ui.view;

class CustomListChangeForwarder implements CustomListChangeListener {
    final CustomListView listView;

    CustomListChangeForwarder(CustomListView listView) {
        this.listView = listView;
    }

    @Override
    public void onItemRangeChanged(int oldPos, int newPos) {
        listView.swapItemsAsync(oldPos, newPos);
    }

    @Override
    public void onDataChanged() {
        listView.notifyDataChanged();
    }
}
