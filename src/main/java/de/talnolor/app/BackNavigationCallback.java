/*
 * Runs once a back step completes, redisplays the current stack, then removes the columns from
 * index visibleStackCount onward.
 */
package de.talnolor.app;

import de.talnolor.android.Callback;
import de.talnolor.framework.TalnolorFragment;

class BackNavigationCallback implements Callback {
    final TalnolorBaseApp app;

    BackNavigationCallback(TalnolorBaseApp app) {
        super();
        this.app = app;
    }

    @Override
    public void onComplete() {
        TalnolorFragment to;
        if (app.visibleStackCount > 1) {
            // With three visible columns this shows stack entry 2 and passes entry 1 as the
            // previous page.
            to = app.stacksByName.get(app.currentStackName).get(app.visibleStackCount - 1);
            app.showStack(to,
                    app.stacksByName.get(app.currentStackName).get(app.visibleStackCount - 2),
                    7);
        } else {
            app.showStackByName(app.currentStackName);
        }
        app.removeColumnsFrom(app.visibleStackCount);
    }
}
