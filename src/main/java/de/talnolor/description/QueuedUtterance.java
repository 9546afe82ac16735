package de.talnolor.description;

import android.support.annotation.NonNull;

/**
 * This class represents an utterance to be spoken via text-to-speech, which can be enqueued and prioritized.
 */
public class QueuedUtterance implements Comparable {
    private String text;
    private int priority;
    private long timestamp;
    private long expiry;
    private boolean done;

    /**
     * Compares the utterance to another utterance by priority, then by timestamp.
     * @param  another {@inheritDoc}
     * @return         {@inheritDoc}
     */
    @Override
    public int compareTo(Object another) {
        return compareByPriority((QueuedUtterance) another);
    }

    public String getText() {
        return text;
    }

    public int getPriority() {
        return priority;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void markDone(boolean done) {
        // Once done, an utterance stays done; passing false never clears it.
        this.done = done || this.done;
    }

    public long getExpiry() {
        return expiry;
    }

    public int compareByPriority(@NonNull QueuedUtterance another) {
        if (equals(another)) {
            return 0;
        }
        if (another.getPriority() == getPriority()) {
            // With equal priority the earlier timestamp sorts first.
            return (int) (getTimestamp() - another.getTimestamp());
        }
        // A lower priority value sorts first, so the PriorityQueue hands it out first.
        return getPriority() - another.getPriority();
    }
}
