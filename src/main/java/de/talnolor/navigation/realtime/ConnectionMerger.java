/*
 * Merges a freshly loaded connection into the navigation state on the main thread. It first checks
 * that the refreshed connection has the same number of sections as the current one, each of the
 * same class. It then carries the current sections' points and geometry over to the refreshed
 * sections and hands the refreshed connection to the navigation manager.
 */
package de.talnolor.navigation.realtime;

import de.talnolor.data.Connection;
import de.talnolor.data.RouteGeometry;
import de.talnolor.data.Leg;

/*
 * This is executed on the main thread.
 */
class ConnectionMerger implements Runnable {

    final NavigationPushReceiver receiver;
    final Connection connection;

    ConnectionMerger(NavigationPushReceiver receiver, Connection connection) {
        this.receiver = receiver;
        this.connection = connection;
    }

    @Override
    public void run() {

        final Connection current = receiver.navigationState.getConnection();

        // Sections are matched by index, so connections with different counts cannot be merged and
        // abort with a RuntimeException.
        if (current.getSectionCount() != connection.getSectionCount()) {
            throw new RuntimeException("NavigationPushListener: Current connection and refreshed connection differ in section count!");
        }

        for (int i = 0; i < connection.getSectionCount(); i++) {
            final Leg currentLeg = current.getSection(i);
            final Leg refreshedLeg = connection.getSection(i);
            if (!currentLeg.getClass().equals(refreshedLeg.getClass())) {
                throw new RuntimeException("NavigationPushListener: Current connection and refreshed connection differ in type!");
            }
            // The refreshed leg keeps its new data but takes over the points of the current leg,
            // and for RouteGeometry legs also the geometry.
            refreshedLeg.setPoints(currentLeg.getPoints());
            if (currentLeg instanceof RouteGeometry) {
                ((RouteGeometry) refreshedLeg).setGeometry(((RouteGeometry) currentLeg).getGeometry());
            }
        }

        receiver.navigationState.setConnectionAndRefresh(connection);
    }
}
