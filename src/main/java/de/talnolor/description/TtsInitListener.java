package de.talnolor.description;

import android.speech.tts.TextToSpeech;

class TtsInitListener implements TextToSpeech.OnInitListener {
    TextToSpeech tts;
    final VoiceOutputManager manager;

    TtsInitListener(VoiceOutputManager manager) {
        this.manager = manager;
    }

    @Override
    public void onInit(int status) {
        if (manager.tts == null) {
            //the manager no longer holds an engine, so shut down this one
            if (tts != null) {
                tts.shutdown();
            }
        } else if (status == TextToSpeech.SUCCESS) {
            // ready is set before speakNext, which otherwise leaves the queue untouched.
            manager.ready = true;
            //attach wrapper as utterance completed listener
            manager.tts.setOnUtteranceCompletedListener(manager);
            manager.speakNext();
        }
    }

    public void setTts(TextToSpeech tts) {
        // Set after the engine's constructor returns, so onInit may run while this is still null.
        this.tts = tts;
    }
}
