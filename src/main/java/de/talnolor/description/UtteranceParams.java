/*
 * Parameter map for TextToSpeech.speak that tags every utterance with the same id, "message", and
 * keeps its manager.
 */
package de.talnolor.description;

import android.speech.tts.TextToSpeech;

import java.util.HashMap;

class UtteranceParams extends HashMap<String, String> {
    final VoiceOutputManager manager;

    UtteranceParams(VoiceOutputManager manager) {
        super();
        this.manager = manager;
        this.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "message");
    }
}
