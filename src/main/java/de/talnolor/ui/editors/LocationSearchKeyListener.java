/*
 * Dialog key listener that consumes Back only on key release, and only when the search screen's
 * handleBack returns true; other keys fall through.
 */
package de.talnolor.ui.editors;

import android.content.DialogInterface;
import android.view.KeyEvent;

class LocationSearchKeyListener implements DialogInterface.OnKeyListener {
    final LocationSearchScreen owner;

    LocationSearchKeyListener(LocationSearchScreen owner) { this.owner = owner; }

    @Override public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && owner.handleBack();
    }
}
