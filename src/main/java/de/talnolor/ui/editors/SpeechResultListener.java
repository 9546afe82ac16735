/*
 * Receives the speech recognizer's activity result and unregisters itself on any result, so it
 * fires only once. For request 9022 with RESULT_OK, the first recognized phrase replaces the input
 * text.
 */
package de.talnolor.ui.editors;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

import java.util.List;

import de.talnolor.android.ActivityResultListener;

class SpeechResultListener implements ActivityResultListener {
    final LocationSearchScreen owner;

    SpeechResultListener(LocationSearchScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        owner.app.getTalnolorApp().removeActivityResultListener(this);
        if (requestCode == 9022 && resultCode == Activity.RESULT_OK) {
            List<String> results;

            results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // An empty result list leaves the input unchanged.
            if (results.isEmpty() == false) {
                owner.inputField.setText(results.get(0));
            }
        }
    }
}
