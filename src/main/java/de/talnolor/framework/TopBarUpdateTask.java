/*
 * Makes the owner's top bar match its stored resource on the UI thread. A nonzero resource is set
 * and the bar is shown, while 0 hides it. Before buildLine creates the bar, nothing happens.
 */
package de.talnolor.framework;

import android.view.View;

class TopBarUpdateTask
implements Runnable {
    final PerlLineView owner;

    TopBarUpdateTask(PerlLineView perlLineView) {
        this.owner = perlLineView;
    }

    @Override
    public void run() {
        if (this.owner.topBar != null) {
            if (this.owner.topBarRes != 0) {
                this.owner.topBar.setBackgroundResource(this.owner.topBarRes);
                this.owner.topBar.setVisibility(View.VISIBLE);
            } else {
                this.owner.topBar.setVisibility(View.GONE);
            }
        }
    }
}
