/*
 * Callback for code that receives the connection the user selected.
 */
package de.talnolor.ui.planner.connection;

import de.talnolor.data.Connection;

public interface ConnectionCallback {
    void onConnectionSelected(final Connection connection);
}
