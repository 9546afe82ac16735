/*
 * Dialog item listener that stores the clicked preset, as key PROFILE_PRESET plus its position, in
 * its ProfileManager and then dismisses the dialog.
 */
package de.talnolor.util;

import android.content.DialogInterface;

class ProfileClickListener implements DialogInterface.OnClickListener {
    final ProfileManager owner;

    ProfileClickListener(ProfileManager manager) {
        owner = manager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Item positions match the preset numbers because presetProfileNames lists the presets
        // from 0 upward.
        owner.storeProfile("PROFILE_PRESET" + which);
        dialog.dismiss();
    }
}
