/*
 * A timer task that reports its delay value to an IntHandler through onCountChanged. The repeating
 * flag chooses the thread: when set, the call is posted to the UI thread through
 * TimerTaskRunnable; otherwise it runs directly on the timer thread.
 */
package de.talnolor.framework;

import java.util.TimerTask;

import de.talnolor.app.AppEnvironment;
import de.talnolor.main.IntHandler;

public class DelayedTask extends TimerTask {
    private AppEnvironment context;
    IntHandler target;
    int delay = 0;
    private boolean repeating;

    public DelayedTask(AppEnvironment context, IntHandler handler) {
        this(context, handler, 0, true);
    }

    public DelayedTask(AppEnvironment context, IntHandler handler, int delay) {
        this(context, handler, delay, true);
    }

    public DelayedTask(AppEnvironment context, IntHandler handler, int delay, boolean repeating) {
        // A null context fails at once, because run uses it to reach the UI thread.
        if (context == null) {
            throw new RuntimeException();
        }
        this.context = context;
        this.target = handler;
        this.delay = delay;
        this.repeating = repeating;
    }

    @Override
    public void run() {
        // When false, onCountChanged runs on the timer's background thread.
        if (this.repeating) {
            context.getTalnolorApp().runOnUiThread(new TimerTaskRunnable(this));
        } else {
            this.target.onCountChanged(this.delay);
        }
    }
}
