/*
 * Carries a page switch request and, when run on any thread, hands it to PageSwitchRunnable on the
 * UI thread, which reads the page, dialog flag and transition from here.
 */
package de.talnolor.app;

import de.talnolor.framework.TalnolorFragment;

class PageShowTask implements Runnable {
    final TalnolorBaseApp app;
    final TalnolorFragment page;
    final boolean asDialog;
    final int transition;

    PageShowTask(TalnolorBaseApp app, TalnolorFragment page, boolean asDialog, int transition) {
        super();
        this.app = app;
        this.page = page;
        this.asDialog = asDialog;
        this.transition = transition;
    }

    @Override
    public void run() {
        app.runOnUiThread(new PageSwitchRunnable(this));
    }
}
