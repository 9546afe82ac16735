/*
 * Fires one minute after a stop's arrival and moves the module on by one stop. Past the last stop
 * it reports DESTINATION_REACHED and sets no new timer.
 */
package de.talnolor.navigation.journey;

import de.talnolor.navigation.core.NavigationEvent;

import java.util.TimerTask;

class JourneyTimerTask extends TimerTask {

    final JourneyNavigationModule module;

    JourneyTimerTask(JourneyNavigationModule module) {
        this.module = module;
    }

    @Override
    public void run() {
        // The index is changed before the check, so it equals the stop count once the journey is
        // over.
        module.currentIndex++;
        if (module.currentIndex >= module.journey.getStopCount()) {
            module.listener.onEvent(NavigationEvent.DESTINATION_REACHED);
        }
        else {
            module.listener.onSectionIndexChanged(module.currentIndex);
            module.scheduleTimer();
        }
    }
}
