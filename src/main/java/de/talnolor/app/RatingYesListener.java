/*
 * Handles the accept button: opens the market page for this app's package, then turns prompting
 * off and clears any reminder date before closing the dialog.
 */
package de.talnolor.app;

import android.content.DialogInterface;

import de.talnolor.framework.AppTools;

class RatingYesListener implements DialogInterface.OnClickListener
{
    private final AppEnvironment activity;

    public RatingYesListener(AppEnvironment activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, final int which)
    {
        AppTools.openMarketPage(activity, activity.getContext().getPackageName());
        RatingPrompt.saveRatingState(activity, false, null);
        dialog.dismiss();
    }
}
