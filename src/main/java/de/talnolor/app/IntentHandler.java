package de.talnolor.app;

import android.content.Intent;

/**
 * Abstracts the processing of Android intents.
 */
public interface IntentHandler
{
    /**
     * Processes the intent.
     *
     * @param intent the intent to handle
     */
    void handleIntent(Intent intent);
}
