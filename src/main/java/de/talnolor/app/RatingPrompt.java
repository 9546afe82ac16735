/*
 * Decides at most once per process whether to show the rating dialog, using the "rating"
 * KeyValueStore. "enabled" overrides the configured default, "numberofstarts" counts starts, and
 * "showNext" holds a reminder date. The dialog's button listeners write these back through
 * saveRatingState, which closes the loop for later starts.
 */
package de.talnolor.app;

import de.talnolor.cache.KeyValueStore;
import de.talnolor.data.DateTime;

/**
 * Handles the prompt asking the user to rate the app.
 */
public class RatingPrompt
{
    /**
     * Static, so it resets only with a new process; showRatingPrompt's check therefore runs at
     * most once per process.
     */
    private static boolean ratingCheckPending = true;

    /**
     * Shows the rating prompt once per process if the stored preferences call for it.
     */
    public static void showRatingPrompt(AppEnvironment activity)
    {
        if (ratingCheckPending)
        {
            // Cleared before the check, so later calls return immediately even when no dialog was
            // shown.
            ratingCheckPending = false;

            if (shouldShowRating(activity))
            {
                activity.getTalnolorApp().runOnUiThread(new RatingDialogTask(activity));
            }
        }
    }

    private static boolean shouldShowRating(AppEnvironment activity)
    {
        KeyValueStore ratingStore = KeyValueStore.open(activity.getContext(), "rating");
        // By default prompting is on when SHOW_RATING_REMINDER_STARTS is a positive integer; once
        // a button has been pressed, the stored "enabled" value decides instead.
        boolean remindMe = activity.getConfig().hasRatingReminderStarts();
        if (ratingStore.containsKey("enabled"))
        {
            // parseBoolean gives true only for "true" (ignoring case); any other stored text
            // counts as false.
            remindMe = Boolean.parseBoolean(ratingStore.getString("enabled"));
        }
        if (remindMe)
        {
            String numberOfStartsStr = ratingStore.getString("numberofstarts");
            int numberOfStarts = 0;
            if (numberOfStartsStr != null)
            {
                numberOfStarts = Integer.parseInt(numberOfStartsStr);
            }
            // The counter grows and is saved only while reminders are on. The prompt fires on the
            // exact threshold: with a threshold of 5, the 5th counted start shows it and the 6th
            // does not, unless a reminder date has passed.
            numberOfStarts++;
            ratingStore.put("numberofstarts", numberOfStarts + "");

            DateTime showNext = null;
            if (ratingStore.containsKey("showNext"))
            {
                showNext = DateTime.parse(ratingStore.getString("showNext"));
            }

            // True only when a reminder date exists and lies before the current time.
            boolean laterPreviously = showNext != null && showNext.getMillis() < new DateTime().getMillis();

            // show prompt if first threshold reached or days to delay reached
            return numberOfStarts == activity.getConfig().getRatingReminderStarts() || laterPreviously;
        }
        return false;
    }

    /**
     * Update preferences depending on rating state.
     */
    static void saveRatingState(AppEnvironment activity, boolean enabled, DateTime showNext)
    {
        // enabled is stored as the text "true" or "false". A null showNext removes the key, so no
        // reminder date applies afterwards.
        KeyValueStore ratingStore = KeyValueStore.open(activity.getContext(), "rating");
        ratingStore.put("enabled", enabled + "");
        if (showNext == null)
        {
            ratingStore.remove("showNext");
        }
        else
        {
            ratingStore.put("showNext", showNext.format());
        }
    }
}
