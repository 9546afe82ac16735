/*
 * On completion removes the columns from the stored index onward and refreshes the content scroll
 * view to match.
 */
package de.talnolor.app;

import de.talnolor.android.Callback;

class StackPopCallback implements Callback {
    final TalnolorBaseApp app;
    final int index;

    StackPopCallback(TalnolorBaseApp app, int untilFrom0) {
        super();
        this.app = app;
        this.index = untilFrom0;
    }

    @Override
    public void onComplete() {
        app.removeColumnsFrom(index);
        app.contentScrollView.refresh();
    }
}
