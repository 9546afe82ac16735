/*
 * Forwards a dialog's back key to the owning fragment's handleBack, and returns that result to the
 * dialog as whether the key was consumed.
 */
package de.talnolor.framework;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final TalnolorFragment fragment;

    BackKeyListener(TalnolorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Acts only on releasing the back key. Key presses pass through.
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        // True consumes the key, so the dialog's default back handling, which cancels it, does not
        // run.
        return this.fragment.handleBack();
    }
}
