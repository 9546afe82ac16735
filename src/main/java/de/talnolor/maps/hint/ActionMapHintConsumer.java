/*
 * Consumes action hints from a blocking queue. For each hint it shows the hint's text, runs the
 * hint's action on a thread and waits for that thread to end. It keeps the text on screen for at
 * least one second before hiding it again.
 */
package de.talnolor.maps.hint;

import android.view.ViewGroup;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.TalnolorDataTypes;
import de.talnolor.fetch.HttpFetcher;

import java.util.concurrent.BlockingQueue;

/**
 * thread consuming action map hints
 *
 */
public class ActionMapHintConsumer extends MapHintConsumer<ActionMapHint> { 

    private AppEnvironment app;

    public ActionMapHintConsumer(AppEnvironment app, TalnolorDataTypes.MapHintType type,
            BlockingQueue<ActionMapHint> queue, ViewGroup parent) {
        // hint with empty text and no-op action
        super(app.getContext(), queue, new ActionMapHint(type, "", new NoOpRunnable()), parent);
        this.app = app;
    }

    @Override
    protected void process(ActionMapHint mapHint) {
        Thread th;
        long start = System.currentTimeMillis();
        // An action that is already a Thread is started as it is; any other Runnable is wrapped in
        // a new Thread.
        if (mapHint.getAction() instanceof Thread) {
            th = (Thread)mapHint.getAction();
        }
        else {
            th = new Thread(mapHint.getAction());
        }
        if (!th.isInterrupted()) {
            showHint(mapHint.getText());
            HttpFetcher fetcher = new HttpFetcher(app.getContext());
            try {
                // A freshly created fetcher is checked before the action starts; if it reports
                // cancelled, processing returns at once.
                if (fetcher.isCancelled()) {
                    return;
                }
                th.start();
                th.join();
                long time = System.currentTimeMillis() - start;
                // Pads the display time to at least one second: an action that took 300 ms leads
                // to a further 700 ms sleep, and one that took 1500 ms leads to none.
                if (time < 1000L) {
                    Thread.sleep(1000L - time);
                }
            }
            catch (Exception ex) {
                // Any failure, including an interruption during join or sleep, cancels the
                // fetcher; the hint is hidden afterwards in either case.
                fetcher.cancel();
            }
            hideHint();
        }
    }

}
