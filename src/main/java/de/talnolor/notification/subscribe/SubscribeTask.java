/*
 * Sends one or more subscriptions to the push server on a new thread and stores each one under the
 * id the server returns. start or startAll set the subscriptions and callback, then run calls
 * onStart, sends each subscription in turn and ends with onError at the first failure or onDone
 * otherwise. If the fetcher is already cancelled, run returns before any callback. Before sending,
 * each JSON gets a user id, the language, values from com.google.android.c2dm.a and the package
 * name.
 */
package de.talnolor.notification.subscribe;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.fetch.HttpFetcher;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.notification.old.PushException;
import de.talnolor.notification.old.PushServerApi;
import de.talnolor.notification.store.SubscriptionStore;
import de.talnolor.notification.subscription.Subscription;
import de.talnolor.webbug.WebBugManager;
import de.talnolor.webbug.WebBugType;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SubscribeTask implements Runnable {

    /**
     * Only isCancelled is read here; the fetcher is also handed to PushServerApi for each request.
     */
    private final HttpFetcher cancelCheck;
    private SubscriptionCallback callback;
    private Context context;
    /**
     * run relies on startAll having set subscriptions and callback before the thread starts.
     */
    private Subscription[] subscriptions;

    public SubscribeTask(Context context, HttpFetcher cancelCheck) {
        this.context = context;
        this.cancelCheck = cancelCheck;
    }

    @Override
    public void run() {
        if (cancelCheck.isCancelled()) {
            return;
        }
        callback.onStart();
        try {
            // Sending stops at the first failure; subscriptions sent before it stay saved on the
            // server and in the local store.
            for (int i = 0; i < subscriptions.length; i++) {
                sendSubscription(subscriptions[i]);
            }
        } catch (PushException e) {
            callback.onError(e.getErrorText());
            return;
        } catch (JSONException j) {
            // JSON errors are not passed through and are reported with the generic PUSH_ERROR
            // text.
            callback.onError(ResourceStrings.get("PUSH_ERROR"));
            return;
        }
        this.callback.onDone();
    }

    private void sendSubscription(final Subscription subscription) throws PushException, JSONException {
        WebBugManager.send(WebBugType.PUSH);
        //noinspection ConstantConditions
        JSONObject json = (JSONObject) new JSONTokener(subscription.getJson()).nextValue();
        JSONObject subscriptionJson = (JSONObject) json.get("subscription");
        subscriptionJson.put("userId", com.google.android.c2dm.a.d(context));


        JSONObject notificationJson = (JSONObject) subscriptionJson.get("notification");
        notificationJson.put("language", ResourceStrings.get("CNF_LANG_KEY2"));
        JSONObject pushJson = (JSONObject) (((JSONObject) notificationJson.get("channels"))
                .get("PUSH_ANDROID"));
        pushJson.put("registrationId", com.google.android.c2dm.a.a(context));
        pushJson.put("packageName", context.getPackageName());
        // The filled-in JSON is put back before sending, so the copy SubscriptionStore.save keeps
        // matches what the server received, plus the id.
        subscription.setJson(json.toString());
        String id = PushServerApi.saveSubscription(context, cancelCheck, subscription.getJson());

        // A subscription is stored locally only after the server accepted it and returned its id.
        SubscriptionStore.save(context, id, subscription);
    }

    public void start(final Subscription subscription, @NonNull final SubscriptionCallback sc) {
        startAll(new Subscription[]{subscription}, sc);
    }

    public void startAll(Subscription[] subscriptions, @NonNull final SubscriptionCallback sc) {
        this.subscriptions = subscriptions;
        this.callback = sc;
        // Each call starts a new thread on the same fields, so calling again while a run is in
        // progress changes what that run sends and whom it notifies.
        new Thread(this).start();
    }

}
