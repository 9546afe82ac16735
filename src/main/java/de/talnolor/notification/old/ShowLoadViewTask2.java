/*
 * Shows the owning view's progress dialog, then sets the load view layout. It does this after
 * show() so the layout replaces the content the dialog sets up when it is first shown.
 */
package de.talnolor.notification.old;

import de.talnolor.android.vvw.R;

class ShowLoadViewTask2 implements Runnable {

    final LoadProgressListener owner;

    ShowLoadViewTask2(LoadProgressListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.owner.progressDialog.show();
        this.owner.owner.progressDialog.setContentView(R.layout.haf_load_view);
    }
}
