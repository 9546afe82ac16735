/*
 * Makes the owner's bottom bar match its stored resource on the UI thread. A nonzero resource is
 * set and the bar is shown, while 0 hides it. Until buildLine has created the bar, nothing
 * happens.
 */
package de.talnolor.framework;

import android.view.View;

class BottomBarUpdateTask
implements Runnable {
    final PerlLineView owner;

    BottomBarUpdateTask(PerlLineView perlLineView) {
        this.owner = perlLineView;
    }

    @Override
    public void run() {
        if (this.owner.bottomBar != null) {
            if (this.owner.bottomBarRes != 0) {
                this.owner.bottomBar.setBackgroundResource(this.owner.bottomBarRes);
                this.owner.bottomBar.setVisibility(View.VISIBLE);
            } else {
                this.owner.bottomBar.setVisibility(View.GONE);
            }
        }
    }
}
