/*
 * Clears ProfileManager's static dialog reference on dismissal, so the next showDialog builds a
 * new dialog.
 */
package de.talnolor.util;

import android.content.DialogInterface;

class ProfileDismissListener implements DialogInterface.OnDismissListener {
    final ProfileManager owner;

    ProfileDismissListener(ProfileManager manager) {
        owner = manager;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        ProfileManager.dialog = null;
    }
}
