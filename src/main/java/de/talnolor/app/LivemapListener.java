/*
 * Receives overlay and base-map change notifications registered by HideProgressTask in debug mode.
 */
package de.talnolor.app;

class LivemapListener implements ValuesListener {
    final HideProgressTask task;

    /**
     * Erzeugt einen neuen LivemapListener.
     *
     * @param caller der Aufrufer
     */
    LivemapListener(HideProgressTask caller) {
        this.task = caller;
    }

    @Override
    public void onValuesChanged(String overlay, String baseLayerId) {
        // Nothing is checked unless the app holds a map fragment.
        if (task.task.app.getMapFragment() != null) {
            if ("livemap".equals(overlay)) {
            }
            if ("livemap".equals(baseLayerId)) {
            }
        }
    }
}
