/*
 * Handles intents one at a time on the IntentService worker thread, choosing a handler by
 * comparing the intent's action with two fixed action strings. Each handler receives the intent's
 * extras Bundle. The class also serves as an AppEnvironment: its context is the service itself and
 * its configuration is the shared AppConfig instance.
 */
package de.talnolor.external;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.main.TalnolorApp;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class TalnolorReconstructionService extends IntentService implements AppEnvironment {

    /**
     * Action string compared with the incoming intent's action to pick handleSave.
     */
    private static final String ACTION_SAVE = "de.talnolor.reconstruction.action.save";
    /**
     * Action string compared with the incoming intent's action to pick handleRemove.
     */
    private static final String ACTION_REMOVE = "de.talnolor.reconstruction.action.remove";

    public TalnolorReconstructionService() {
        super("TalnolorReconstructionService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService can pass a null intent, for example when the service is restarted; such
        // calls do nothing.
        if (intent != null) {
            final String action = intent.getAction();
            // Any action other than the two constants, including a null action, is ignored.
            if (ACTION_SAVE.equals(action)) {
                final Bundle extras = intent.getExtras();
                handleSave(extras);
            } else if (ACTION_REMOVE.equals(action)) {
                final Bundle extras = intent.getExtras();
                handleRemove(extras);
            }
        }
    }

    /**
     * Handle action saving the connection.
     */
    private void handleSave(Bundle data) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    /**
     * Handle action savings to be removed
     */
    private void handleRemove(Bundle data) {
        // The store is opened through getContext(), which is this service.
        KeyValueStore kvs = KeyValueStore.open(getContext(), "order_saves");
        if (kvs.isEmpty()) {
            return;
        }
    }


    @Override
    public TalnolorApp getTalnolorApp() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Context getContext() {
        // A Service is a Context, so the service itself serves as the environment's context.
        return this;
    }

    @Override
    public synchronized AppConfig getConfig() {
        return AppConfig.getInstance();
    }
}
