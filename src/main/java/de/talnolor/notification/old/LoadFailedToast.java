/*
 * Runnable that shows a short toast with the push load failed string, using the owning view's
 * context.
 */
package de.talnolor.notification.old;

import android.widget.Toast;

import de.talnolor.android.vvw.R;

class LoadFailedToast implements Runnable {

    final PushAlarmView owner;

    LoadFailedToast(PushAlarmView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(this.owner.environment.getContext(), R.string.haf_push_load_failed, Toast.LENGTH_SHORT).show();
    }
}
