/*
 * Callbacks from the push tasks' threads: onStart, then onError or onDone.
 */
package de.talnolor.notification.subscribe;

public interface SubscriptionCallback {

    void onStart();

    void onError(String errText);

    void onDone();

}
