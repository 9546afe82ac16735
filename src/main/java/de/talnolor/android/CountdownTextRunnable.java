/*
 * UI-thread runnable that appends the countdown's remaining whole seconds to the negative button's
 * label.
 */
package de.talnolor.android;

class CountdownTextRunnable implements Runnable {
    final CountdownTask task;
    final long          remaining;

    CountdownTextRunnable(CountdownTask countdownTask, long remainingAlloc) {
        task = countdownTask;
        remaining = remainingAlloc;
    }

    @Override
    public void run() {
        // Negative remainders clamp to 0 and milliseconds round up, so 1200 ms shows "(2)" and -50
        // ms shows "(0)".
        long timeRemaining = Math.max( remaining, 0 );
        double sec = timeRemaining / 1000.0;
        int secs = (int) Math.ceil( sec );
        String secS = String.valueOf( secs );
        task.owner.negativeButton.setText( task.owner.negativeLabel + " (" + secS + ")" );
    }
}
