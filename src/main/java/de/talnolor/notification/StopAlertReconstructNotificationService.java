/*
 * Runs when a scheduled stop alert fires. It loads the active connection and reconstructs its
 * current state on a helper thread. It then either shows the alert or, if the event has moved
 * later, stores the updated connection and leaves the alert unshown. Either way,
 * StopAlertScheduler.scheduleSection then receives the section, the direction and whether the
 * alert counts as missed. intent and connection are per-request state shared with
 * ReconstructLoader and hold for the current onHandleIntent call.
 */
package de.talnolor.notification;

import android.content.Intent;

import de.talnolor.cache.ActiveConnectionCache;
import de.talnolor.data.Connection;

import java.io.NotSerializableException;

public class StopAlertReconstructNotificationService extends StopAlertNotificationService {

    private Intent intent;
    Connection connection;



    //################################################
    //################################################
    //################################################
    //## Initialization

    public StopAlertReconstructNotificationService() {
        super("StopAlertReconstructNotificationService");
    }



    //################################################
    //################################################
    //################################################
    //## IntentService

    @Override
    protected void onHandleIntent(Intent intent) {

        this.intent = intent;

        // The cached active connection is the baseline the reconstructed one is compared against;
        // without one, the alert is shown unchanged.
        connection = ActiveConnectionCache.getInstance(this).getActiveConnection();

        startReconstruction();
    }



    //################################################
    //################################################
    //################################################
    //## Reconstruct the connection

    private void startReconstruction() {
        if (connection != null) {
            Thread loader = new Thread(new ReconstructLoader(this));
            loader.start();
            // Wait so the next intent cannot overwrite the fields while this one is still loading.
            try {
                loader.join();
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of swallowing it.
                Thread.currentThread().interrupt();
            }
        } else {
            rebuildNotification(null);
        }
    }

    void rebuildNotification(Connection newConnection) {

        // Section index and direction come from the extras that StopAlertStorage.buildIntent sets;
        // the defaults are section 0 and departure.
        final int id = intent.getIntExtra("de.talnolor.android.notification.extra.SECTION_IDX", 0);
        final boolean isDeparture = intent.getBooleanExtra("de.talnolor.android.notification.extra.IS_DEPARTURE", true);

        boolean alertMissed = true;

        if (newConnection != null) {
            // Both alerts use a zero lead, so only event times are compared. With old 10:30 and
            // new 10:34 the event moved later: the new connection is cached and the alert is not
            // shown now.
            final StopAlert oldAlert = new StopAlert(connection, id, isDeparture, 0);
            final StopAlert newAlert = new StopAlert(newConnection, id, isDeparture, 0);

            // An unchanged or earlier time shows the alert at once.
            if (oldAlert.getTime() >= newAlert.getTime()) {
                buildNotification(intent);
            } else {
                try {
                    ActiveConnectionCache.getInstance(this).put(newConnection);
                } catch (NotSerializableException e) {
                    e.printStackTrace();
                }
                alertMissed = false;
            }
            StopAlertScheduler.scheduleSection(this, id, isDeparture, alertMissed);
        } else {
            // Without a reconstructed connection, the stored alert text is shown as it is.
            buildNotification(intent);
            StopAlertScheduler.scheduleSection(this, id, isDeparture, true);
        }
    }
}
