/*
 * Reports a refresh attempt, with the route to use and whether the refresh succeeded.
 */
package de.talnolor.navigation.deviation;

import de.talnolor.data.Connection;

interface RefreshCallback {

    void onRefreshed(Connection newRoute, boolean success);
}
