/*
 * Callback for the widget settings screen: either finishing, or picking a request from history.
 */
package de.talnolor.android;

import de.talnolor.data.search.RequestBase;

public interface WidgetSettingsCallback {
    void onDone();

    void onItemSelected(RequestBase request);
}
