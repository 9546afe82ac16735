/*
 * Fetches subscriptions from the push server on a new thread and reconciles them with the local
 * store. startFor fetches one id and only updates the statuses stored for it. start passes an
 * empty id, which this class treats as a full sync: local subscriptions missing from the reply are
 * removed, and server subscriptions unknown locally are deleted on the server. Callbacks run
 * onStart, then onError or onDone, and none fires if the fetcher is already cancelled.
 */
package de.talnolor.notification.subscribe;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.fetch.HttpFetcher;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.notification.old.PushException;
import de.talnolor.notification.old.PushServerApi;
import de.talnolor.notification.store.SubscriptionStore;

import java.util.Enumeration;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class SyncTask implements Runnable {

    private final HttpFetcher cancelCheck;
    private SubscriptionCallback callback;
    private Context context;
    private String subscriptionId;

    public SyncTask(Context context, HttpFetcher cancelCheck) {
        // The empty id is the full-sync marker checked in run.
        subscriptionId = "";
        this.context = context;
        this.cancelCheck = cancelCheck;
    }

    @Override
    public void run() {
        if (cancelCheck.isCancelled()) {
            return;
        }
        callback.onStart();
        Vector<String> fetchedIds;
        JSONObject json;
        try {
            json = PushServerApi.getSubscription(context, cancelCheck, subscriptionId);
            // Ids are taken from the reply before updateStatuses; updateStatuses itself skips any
            // id not stored locally.
            fetchedIds = SubscriptionStore.getIdsFromJson(json);
            SubscriptionStore.updateStatuses(context, json);
        } catch (PushException e) {
            callback.onError(e.getErrorText());
            return;
        } catch (JSONException e) {
            callback.onError(ResourceStrings.get("PUSH_ERROR"));
            return;
        }
        if (subscriptionId.equals("")) {
            // Example: local {a,b} and server {b,c} remove a from the store and ask the server to
            // delete c.
            Vector<String> ids = SubscriptionStore.getIds(context);
            for (Enumeration<String> ides = ids.elements(); ides.hasMoreElements(); ) {
                String id = ides.nextElement();
                if (!fetchedIds.contains(id)) {
                    SubscriptionStore.remove(context, id);
                }
            }

            for (Enumeration<String> fetchedIdsEnum = fetchedIds.elements(); fetchedIdsEnum.hasMoreElements(); ) {
                String id = fetchedIdsEnum.nextElement();
                if (!ids.contains(id)) {
                    try {
                        // Failed deletions are ignored, so one failure neither stops the others
                        // nor turns the run into onError.
                        PushServerApi.deleteSubscription(context, cancelCheck, id);
                    } catch (Exception e) {

                    }
                }
            }
        }
        this.callback.onDone();
    }

    public void start(@NonNull final SubscriptionCallback sc) {
        this.callback = sc;
        this.subscriptionId = "";
        new Thread(this).start();

    }

    /**
     * Unlike start, this never removes local entries or deletes server subscriptions.
     */
    public void startFor(String subscriptionId, @NonNull final SubscriptionCallback sc) {
        this.callback = sc;
        this.subscriptionId = subscriptionId;
        new Thread(this).start();
    }

}
