/*
 * Fetches an updated version of the service's stored connection over HTTP. It hands the result to
 * rebuildNotification, or null on any exception, and rebuildNotification then decides whether to
 * notify.
 */
package de.talnolor.notification;

import de.talnolor.data.Connection;
import de.talnolor.fetch.ConnectionReconstructor;
import de.talnolor.fetch.HttpFetcher;

/*
 * This is executed by a thread that we started.
 */
class ReconstructLoader implements Runnable {

    final StopAlertReconstructNotificationService service;

    ReconstructLoader(StopAlertReconstructNotificationService service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            final HttpFetcher fetcher = new HttpFetcher(service);
            // Connect and read timeouts of 10 seconds each bound how long the waiting service
            // thread stays blocked.
            fetcher.setConnectTimeout(10000);
            fetcher.setReadTimeout(10000);
            Connection newConnection = ConnectionReconstructor.reconstructConnection(service, service.connection, fetcher, new ReconstructListener(service));
            service.rebuildNotification(newConnection);
        } catch(Exception e) {
            service.rebuildNotification(null);
        }
    }
}
