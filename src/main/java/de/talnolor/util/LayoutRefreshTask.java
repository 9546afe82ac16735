/*
 * TimerTask that, on each run, calls update on its TimelineLayout with a newly constructed
 * DateTime.
 */
package de.talnolor.util;

import java.util.TimerTask;

import de.talnolor.data.DateTime;

class LayoutRefreshTask extends TimerTask {
    final TimelineLayout owner;

    LayoutRefreshTask(TimelineLayout timeline) {
        owner = timeline;
    }

    @Override
    public void run() {
        owner.update(new DateTime());
    }
}
