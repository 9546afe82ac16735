/*
 * Timer task that runs the deferred autocomplete filter once typing has paused.
 */
package de.talnolor.android;

import java.util.TimerTask;

class DelayedFilterTask extends TimerTask {
    final DelayedAutoCompleteTextView view;

    DelayedFilterTask(DelayedAutoCompleteTextView delayedAutoCompleteTextView) {
        view = delayedAutoCompleteTextView;
    }

    @Override
    public void run() {
        // Filtering runs only when the text length reaches the view's threshold. The timer is
        // cancelled either way, so this task runs once.
        if (view.getText().length() >= view.getThreshold()) {
            view.performFiltering( view.getText(), 0 );
        }
        view.filterTimer.cancel();
    } //public void run
}
