package de.talnolor.description;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;

import java.util.PriorityQueue;

/**
 * Singleton that speaks queued utterances one at a time, and only once the engine reports it is
 * initialised.
 */
public class VoiceOutputManager implements TextToSpeech.OnUtteranceCompletedListener {

    /**
     * The request code with which we identify activity results from
     * the TTS subsystem (check if data present, install if not).
     */
    static final int requestCode = "VoiceOutputManager"
            .hashCode() & 0xff;

    /* -------------------------------- Define instance variables ------------------------------ */

    TextToSpeech tts;
    /**
     * Replaced on every getInstance call, so it always refers to the latest caller.
     */
    AppEnvironment activity;

    /**
     * Text-to-speech initialized?
     */
    boolean ready = false;

    private QueuedUtterance currentUtterance;
    private boolean speaking = false;
    private boolean released = false;
    private boolean pendingShutdown = false;
    private PriorityQueue<QueuedUtterance> queue;
    private static VoiceOutputManager instance;

    /* -------------------------------- Constructor and singleton access ------------------------------ */

    private VoiceOutputManager(AppEnvironment activity) {
        this.activity = activity;

        queue = new PriorityQueue<QueuedUtterance>();
        // The engine is created later, from the check result in TtsCheckResultListener.
        checkTtsData();
    }

    /**
     * Get the singleton instance of the VoiceOutputManager.
     */
    public static VoiceOutputManager getInstance(AppEnvironment activity) {
        if (instance == null) {
            instance = new VoiceOutputManager(activity);
        } else {
            // An existing instance keeps its queue and engine; only the environment is swapped.
            instance.activity = activity;
        }

        return instance;
    }

    /* -------------------------------- Public API ------------------------------ */

    /**
     * Shutdown any current TTS instance, release all resources used by this instance.
     * 
     * @param callback if true and utterances are still queued, the shutdown is deferred
     *                 until the queue has been spoken
     */
    public void release(boolean callback) {
        //this is a proper shutdown, let's try to speak everything first
        if (callback && !queue.isEmpty()) {
            // speakNext finishes this shutdown once the queue has drained.
            pendingShutdown = true;
            return;
        }

        clearQueue();
        // Holders of the old instance can see this through isReleased; the next getInstance
        // call builds a new instance.
        released = true;
        if (instance == this) {
            instance = null;
        }

        if (tts != null) {
            tts.shutdown();
        }
    }

    /**
     * @return true if release() was called on this instance
     */
    public boolean isReleased() {
        return released;
    }

    /**
     * Check TTS data status - this should make sure TTS is initialized.
     */
    public void checkTtsData() {
        // The listener is registered before the check starts so the result can reach it.
        activity.getTalnolorApp().addActivityResultListener(new TtsCheckResultListener(this));

        Intent checkIntent = new Intent();
        checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
        try {
            // If no activity handles the check, no engine is created and ready stays false, so the
            // queue is never spoken.
            activity.getTalnolorApp().startActivityForResult(checkIntent, requestCode);
            //we've successfully sent the intent, now wait and see what the result was.
        } catch (ActivityNotFoundException ex) {
            //no activity to receive the intent found.
        }
    }

    /**
     * Used internally to install voice data.
     */
    final void installTtsData() {
        Intent installIntent = new Intent();
        installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
        try {
            activity.getTalnolorApp().startActivity(installIntent);
        } catch (ActivityNotFoundException ex) {
            //no activity to install the voice data found.
        }
    }

    /* -------------------------------- TTS Queue ------------------------------ */

    @Override
    public void onUtteranceCompleted(String uttId) {
        if (currentUtterance != null) {
            currentUtterance.markDone(true);
        }
        speakNext();
    }

    /**
     * Speaks the next queued utterance, skipping expired ones, or finishes a pending shutdown.
     */
    final void speakNext() {
        // A pending shutdown is checked first, so it runs only once nothing is left to speak.
        if (pendingShutdown && queue.isEmpty()) {
            pendingShutdown = false;
            release(false);
        } else if (queue.isEmpty() || !ready) {
            // Before init, utterances stay queued; TtsInitListener calls speakNext once the engine
            // is ready.
            speaking = false;
        } else {
            speaking = true;
            QueuedUtterance next = queue.poll();

            //discard expired utterances or utterances that have been in the queue for more than 20 seconds
            DateTime currentTime = new DateTime();
            // An expiry of -1 means none; 20000 ms is a 20-second age limit. Discarded items
            // recurse until a valid one is found or the queue is empty.
            if ((next.getExpiry() != -1 && next.getExpiry() < currentTime.getTimeInMillis())
                    || currentTime.getTimeInMillis() - next.getTimestamp() > 20000) {
                speakNext();
                return;
            }
            currentUtterance = next;
            // Without an engine the utterance leaves the queue unspoken.
            if (tts != null) {
                speak(next.getText());
            }
        }
    }

    private void speak(String text) {
        // QUEUE_FLUSH cuts off anything the engine is still speaking.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, new UtteranceParams(this));
    }

    /**
     * Clears the queue of this VoiceOutputManager and interrupts the attached TTS engine
     * by flushing its queue with a short silence.
     */
    public void clearQueue() {
        queue.clear();
        if (tts != null) {
            // Flushing with 500 ms of silence stops the current speech at once.
            tts.playSilence(500, TextToSpeech.QUEUE_FLUSH, null);
        }
    }
}
