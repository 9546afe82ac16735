package de.talnolor.data;

import java.io.Serializable;

public class LoadStatus implements Serializable {

    private int total;
    private int done;
    private int delay;

    public LoadStatus() {
        // -1 marks each value as not yet known.
        total = -1;
        done = -1;
        delay = -1;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int i) {
        total = i;
    }

    public int getDone() {
        return done;
    }

    public void setDone(int i) {
        done = i;
    }

    public int getPercent() {
        // Whole percent, truncated, e.g. done 3 of total 8 gives 37. -1 while either value is
        // unknown. Float division means a total of 0 does not throw.
        if (total != -1 && done != -1)
            return (int) (((float) done / total) * 100);
        else
            return (-1);
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    /*
     * Line status (see ui LineInfoScreen): total journeys, done = journeys on time, delay =
     * delayed journeys; the rest are cancelled.
     */

    /** Journeys on time, as {@link #getDone()}. */
    public int getOnTime() {
        return done;
    }

    /** Journeys neither on time nor delayed; -1 while a value is unknown. */
    public int getCancelled() {
        if (total == -1 || done == -1 || delay == -1) {
            return -1;
        }
        return Math.max(0, total - done - delay);
    }
}
