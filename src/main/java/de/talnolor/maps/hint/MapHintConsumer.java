/*
 * Background consumer that takes hints from a blocking queue and hands each to the subclass's
 * process method until it meets the sentinel. Subclasses call showHint and hideHint, which post
 * ShowHintTask or HideHintTask to the main looper, so the view changes run on the main thread.
 */
package de.talnolor.maps.hint;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import de.talnolor.android.vvw.R;

import java.util.concurrent.BlockingQueue;

public abstract class MapHintConsumer<T extends MapHint> implements Runnable {
    private volatile boolean running = true;
    private BlockingQueue<T> queue;
    private Context context;
    TextView hintView;
    ViewGroup container;
    private final T sentinel;

    public MapHintConsumer(Context context, BlockingQueue<T> queue, @NonNull T sentinel, ViewGroup container) {
        this.context = context;
        this.queue = queue;
        this.container = container;
        this.sentinel = sentinel;
    }

    @Override
    public void run() {
        // Inflated on the consumer thread before the loop; the posted tasks read this field, so
        // run must have started before a hint is shown.
        hintView = (TextView) LayoutInflater.from(context).inflate(R.layout.haf_view_map_notification, container, false);

        while (running) {
            try {
                T mapHint = queue.take();
                if (mapHint == sentinel) {
                    // Puts the sentinel back so any other consumer taking from the same queue also
                    // sees it and stops.
                    queue.put(sentinel);
                    break;
                }
                process(mapHint);
            } catch (Exception e) {
                // Errors from take or process are logged and the loop goes on.
                Log.e("MapHintConsumer", e.getMessage(), e);
            }
        }
    }

    /**
     * Only clears the flag, so a thread blocked in take ends after its next item or the sentinel.
     */
    public void stop() {
        running = false;
        hideHint();
    }

    protected abstract void process(T mapHint);

    protected void showHint(String text) {
        if (container != null) {
            new Handler(Looper.getMainLooper()).post(new ShowHintTask(this, text));
        }
    }

    protected void hideHint() {
        if (container != null) {
            new Handler(Looper.getMainLooper()).post(new HideHintTask(this));
        }
    }
}
