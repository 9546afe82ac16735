package de.talnolor.navigation.deviation;

/**
 * Task with an absolute scheduled time in milliseconds.
 */
abstract class DelayedTask implements Runnable {

    private long scheduledTime;

    /**
     * Subclasses may override getScheduledTime and ignore this value.
     */
    public DelayedTask(long scheduledTime) {
        this.scheduledTime = scheduledTime;
    }

    /**
     * @return Time in milliseconds when this task shall be scheduled.
     */
    public long getScheduledTime() {
        return scheduledTime;
    }
}
