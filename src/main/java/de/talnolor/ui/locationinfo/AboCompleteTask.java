/*
 * Runs once a push subscription is completed: it shows the push screen's parent again and then
 * opens the push alarm overview.
 */
package de.talnolor.ui.locationinfo;

import de.talnolor.notification.old.PushAlarmView;

class AboCompleteTask implements Runnable {
    AboCompleteTask(PushAboScreen screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        screen.talnolorContext.getTalnolorApp().showScreen(screen.parentScreen,
                screen.parentScreen, null, 9);

        // show the push alarm overview
        screen.talnolorContext.getTalnolorApp().openScreen(new PushAlarmView(
                        screen.talnolorContext, null),
                null, "push", 12);
    }

    final PushAboScreen screen;
}
