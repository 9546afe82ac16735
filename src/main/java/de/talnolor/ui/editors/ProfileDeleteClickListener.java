/*
 * Confirms deletion of one request profile: removes it through the list screen's profile manager
 * and closes the confirmation dialog.
 */
package de.talnolor.ui.editors;

import android.content.DialogInterface;

import de.talnolor.cache.RequestProfile;

class ProfileDeleteClickListener implements DialogInterface.OnClickListener {
    final RequestProfile profile;
    final ProfileListScreen screen;

    ProfileDeleteClickListener(ProfileListScreen profileListScreen, RequestProfile requestProfile) {
          this.screen = profileListScreen;
          this.profile = requestProfile;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
          this.screen.profileManager.remove(this.profile);
          dialog.dismiss();
    }
}
