/*
 * Handles the remind-later button: keeps prompting enabled and stores the date on which the prompt
 * becomes due again.
 */
package de.talnolor.app;

import android.content.DialogInterface;

import de.talnolor.data.DateTime;

class RatingLaterListener implements DialogInterface.OnClickListener
{
    private final AppEnvironment activity;

    public RatingLaterListener(AppEnvironment activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, final int which)
    {
        // Day count of today plus the configured delay; for example 20000 + 14 gives day 20014. A
        // delay of 0 makes the date today.
        DateTime nextTime = DateTime.fromDays(new DateTime().getDays()
                + activity.getConfig().getRatingReminderDaysLater());
        RatingPrompt.saveRatingState(activity, true, nextTime);
        dialog.dismiss();
    }
}
