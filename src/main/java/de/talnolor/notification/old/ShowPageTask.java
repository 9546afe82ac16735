/*
 * Runnable that shows the push alarm view on the app's stack, with the view as its own return
 * target.
 */
package de.talnolor.notification.old;

class ShowPageTask implements Runnable {

    final PushAlarmView owner;

    ShowPageTask(PushAlarmView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.environment.getTalnolorApp().showStack(this.owner,
                this.owner, 9);
    }
}
