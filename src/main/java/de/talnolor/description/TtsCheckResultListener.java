package de.talnolor.description;

import android.content.Intent;
import android.speech.tts.TextToSpeech;

import de.talnolor.android.ActivityResultListener;

/**
 * Activity result listener for the TTS data check result. Attached to the VoiceOutputManager's app environment in wrapper function checkTtsData().
 */
class TtsCheckResultListener implements ActivityResultListener {
    final VoiceOutputManager manager;

    TtsCheckResultListener(VoiceOutputManager manager) {
        this.manager = manager;
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Results for other request codes belong to other listeners and are ignored.
        if (reqCode == VoiceOutputManager.requestCode) {
            if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
                //TTS data found - we need to instantiate the actual TTS engine.
                if (manager.tts != null) {
                    //but make sure no other TTS engine is running
                    manager.tts.shutdown();
                }
                // The engine is handed to the listener after construction, and onInit decides
                // through manager.tts whether to keep it.
                TtsInitListener listener = new TtsInitListener(manager);
                // This replaces any earlier engine, which was shut down above.
                manager.tts = new TextToSpeech(manager.activity.getContext(), listener);
                //attach the TTS instance to the init listener for completion check
                listener.setTts(manager.tts);
            } else {
                //TTS data not found. Try to install.
                manager.installTtsData();
            }
        }
    }
}
