/*
 * Applies a found location to the edit screen on the main thread: it stores the location, updates
 * the text and the map, and shows the screen again.
 */
package de.talnolor.ui.editors;

import de.talnolor.data.Location2;

class SearchResultRunnable implements Runnable {
    private final SearchResultListener listener;
    private final Location2 result;

    SearchResultRunnable(SearchResultListener listener, Location2 result) {
        this.listener = listener;
        this.result = result;
    }

    @Override
    public void run() {
        // The location is stored before attachToDialog, so canSave already sees it when the
        // buttons refresh.
        listener.screen.item.setLocation(result);
        listener.screen.locationView.setText(listener.screen.item.getLocation() != null ? listener.screen.item
                .getLocation().getName() : null);
        listener.screen.centerMap();
        // Brings the edit screen back into view after the search screen.
        listener.screen.talnolorContext.getTalnolorApp().showScreen(listener.screen, null, 9);
        listener.screen.attachToDialog();
    }
}
