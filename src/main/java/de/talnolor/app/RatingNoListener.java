/*
 * Handles the decline button: stores prompting as disabled and clears any pending reminder date,
 * then closes the dialog.
 */
package de.talnolor.app;

import android.content.DialogInterface;

class RatingNoListener implements DialogInterface.OnClickListener
{
    private final AppEnvironment activity;

    public RatingNoListener(AppEnvironment activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Saving is skipped when no environment was supplied, but the dialog is still dismissed.
        if (activity != null)
        {
            RatingPrompt.saveRatingState(activity, false, null);
        }
        dialog.dismiss();
    }
}
