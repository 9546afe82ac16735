/*
 * Saves the panel's current request as a profile. A click builds a new RequestProfile from the
 * request. If a profile is active, the user is first asked whether to overwrite it. Otherwise, or
 * if the user declines, a name dialog saves the request as a new profile that becomes active. Both
 * saving paths end with a short toast.
 */
package de.talnolor.ui.planner.options;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import de.talnolor.android.vvw.R;
import de.talnolor.cache.RequestProfile;
import de.talnolor.cache.RequestProfileManager;
import de.talnolor.ui.dialog.ToolbarBuilder;
import de.talnolor.util.AndroidUtils;

class SaveProfileClickListener implements View.OnClickListener {
    final ConnectionOptionsPanel options;

    SaveProfileClickListener(ConnectionOptionsPanel options) {
        this.options = options;
    }

    @Override
    public void onClick(View v) {
        final RequestProfileManager profileManager = new RequestProfileManager(options.context);
        final RequestProfile profile = new RequestProfile(options.getRequest());

        if (profileManager.hasActiveProfile()) {
            showReplaceDialog(profileManager, profile);
        } else {
            showNameDialog(profileManager, profile);
        }
    }

    final void showNameDialog(final RequestProfileManager profileManager, final RequestProfile profile) {
        final TextView input = createNameInput();

        AlertDialog.Builder inputDialog = new AlertDialog.Builder(options.context)
                .setView(input)
                .setTitle(R.string.haf_profiles_name_input_title)
                .setPositiveButton(R.string.haf_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The typed name is taken as it is, so an empty name is saved too; the
                        // replace dialog later shows a placeholder for such profiles.
                        profile.setName(input.getText().toString());
                        profileManager.save(profile, false);
                        // Only the naming path changes the active profile and refreshes the panel;
                        // the replace path keeps the same active profile.
                        profileManager.setActiveProfile(profile);
                        options.refresh();
                        dialog.dismiss();
                        showSavedMessage();
                    }
                })
                .setNegativeButton(R.string.haf_cancel, null);
        AlertDialog alertDialog;
        // With AndroidUtils.debugEnabled the dialog is built through ToolbarBuilder; otherwise the
        // plain builder result is used.
        if (AndroidUtils.debugEnabled) {
            alertDialog = ToolbarBuilder.createDialog(inputDialog, R.string.haf_profiles_name_input_title);
        } else {
            alertDialog = inputDialog.create();
        }
        // Asks for the soft keyboard to show with the dialog, so the name can be typed at once.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        alertDialog.show();
    }

    private void showReplaceDialog(final RequestProfileManager profileManager, final RequestProfile request) {
        final RequestProfile activeProfile = profileManager.getActiveProfile();
        // If no active profile can be loaded although hasActiveProfile was true, no dialog appears
        // and nothing is saved.
        if (activeProfile != null) {
            final String name = TextUtils.isEmpty(activeProfile.getName()) ? options.context.getString(R.string.haf_option_active_profile_noname) : activeProfile.getName();
            final String message = options.context.getString(R.string.haf_profiles_replace_message, name);

            new AlertDialog.Builder(options.context)
                    .setTitle(R.string.haf_profiles_replace_title)
                    .setMessage(message)
                    .setPositiveButton(R.string.haf_profiles_replace_positive, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the parameters of the active profile are overwritten and its
                            // name stays; save is called with true here, against false for a new
                            // profile.
                            activeProfile.setParams(request.getParams());
                            profileManager.save(activeProfile, true);
                            dialog.dismiss();
                            showSavedMessage();
                        }
                    })
                    .setNegativeButton(R.string.haf_profiles_replace_negative, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Declining the overwrite is not a cancel: it leads to the name
                            // dialog, which saves the request as an additional profile.
                            showNameDialog(profileManager, request);
                        }
                    })
                    .show();
        }
    }

    final void showSavedMessage() {
        Toast.makeText(options.context, R.string.haf_profiles_saved_message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Inflated without a parent because it becomes the dialog's content view; the lint warning for
     * that is suppressed.
     */
    @SuppressLint("InflateParams")
    private TextView createNameInput() {
        return (TextView) LayoutInflater.from(options.context).inflate(R.layout.haf_input_profile_name, null);
    }
}
