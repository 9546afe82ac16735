/*
 * Lets the user pick one of the preset profiles kept in AppSettings under PROFILE_PRESET0,
 * PROFILE_PRESET1 and so on. The choice is recorded in the "userprofilemap" store: the chosen key
 * goes under profilenameconfig, and that setting's value at the time goes under storedprofile. A
 * profile counts as active only while the current setting value still equals the stored snapshot.
 * showDialog keeps a single static dialog across instances. ProfileClickListener calls
 * storeProfile, and ProfileDismissListener clears the static reference.
 */
package de.talnolor.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import de.talnolor.app.AppSettings;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.resources.StringIds;

import java.util.ArrayList;
import java.util.List;

public class ProfileManager {
    private Context context;
    private KeyValueStore profiles;

    /**
     * Shared by all instances. It is null when no dialog is showing.
     */
    static AlertDialog dialog;

    public ProfileManager(Context context) {
        this.context = context;
        profiles = KeyValueStore.open(context, "userprofilemap");
    }

    public boolean hasPresetProfile() {
        return AppSettings.getInstance().hasKey("PROFILE_PRESET0");
    }

    public boolean isStoredProfileActive() {
        if (profiles.containsKey("profilenameconfig")) {
            // Reads the current value of the stored key and compares it with the snapshot. A
            // missing current value counts as inactive.
            String storeconfig = AppSettings.getInstance().getStringValue(profiles.getString("profilenameconfig"));
            return (storeconfig != null && storeconfig.equals(profiles.getString("storedprofile")));
        }
        return false;
    }

    public void showDialog() {
        // A dialog of another activity (one destroyed without a dismiss) is dropped for a new one.
        if (dialog != null && dialog.getOwnerActivity() != context) {
            dialog = null;
        }
        if (dialog == null) {
            String[] items = presetProfileNames();
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
            dialogBuilder.setTitle(StringIds.profile_dialog_title).setItems(items, new ProfileClickListener(this)
            ).setOnDismissListener(new ProfileDismissListener(this)
            ).setCancelable(false);
            dialog = dialogBuilder.create();
            // The context must be an Activity here, or the cast throws.
            dialog.setOwnerActivity((Activity) context);
            dialog.show();
        }
    }

    final void storeProfile(String profileKey) {
        String activeProfileValue = AppSettings.getInstance().getStringValue(profileKey);
        profiles.put("profilenameconfig", profileKey);
        profiles.put("storedprofile", activeProfileValue);
    }

    private String[] presetProfileNames() {
        List<String> items = new ArrayList<String>();
        AppSettings appSettings = AppSettings.getInstance();
        // Stops at the first missing number, so presets must be numbered without gaps from 0. The
        // label is the first stored element, resolved as a string id.
        for (int i = 0; appSettings.hasKey("PROFILE_PRESET" + i); ++i) {
            String[] splitStored = appSettings.getStringArray("PROFILE_PRESET" + i, null);
            String split = TextFormatter.resolveStringId(context, splitStored[0], -1);
            items.add(split);
        }
        return items.toArray(new String[items.size()]);
    }

    public String getStoredProfileName() {
        if (isStoredProfileActive()) {
            String storedProfile = profiles.getString("storedprofile");
            // Returns the text after the first ':'. "a:b" gives "b", and a value without a colon
            // is returned whole.
            return storedProfile.substring(storedProfile.indexOf(':') + 1);
        }
        return null;
    }
}
