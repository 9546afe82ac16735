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
        // Acts only on releasing the back key (4 = KEYCODE_BACK, 1 = ACTION_UP). Key presses pass
        // through.
        if (keyCode != 4 || event.getAction() != 1) {
            return false;
        }
        // If handleBack returns false, the dialog's own back handling runs.
        return this.fragment.handleBack();
    }
}
