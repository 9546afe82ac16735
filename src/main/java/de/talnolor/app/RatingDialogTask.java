/*
 * Runnable posted to the UI thread by RatingPrompt that builds and shows the rate-the-app dialog.
 * Title and message are formatted with the app name. The negative button turns prompting off, the
 * neutral button stores a later reminder date, and the positive button opens the store page and
 * turns prompting off.
 */
package de.talnolor.app;

import android.app.AlertDialog;

import de.talnolor.android.vvw.R;

final class RatingDialogTask implements Runnable
{
    final AppEnvironment activity;

    RatingDialogTask(AppEnvironment activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.getContext());
        builder.setTitle(activity.getContext().getString(R.string.haf_rate_app_title, activity.getContext().getString(R.string.haf_app_name)));
        builder.setMessage(activity.getContext().getString(R.string.haf_rate_app_message, activity.getContext().getString(R.string.haf_app_name)));
        builder.setNegativeButton(R.string.haf_rate_app_no, new RatingNoListener(activity));
        builder.setNeutralButton(R.string.haf_rate_app_remind, new RatingLaterListener(activity));
        builder.setPositiveButton(R.string.haf_rate_app_yes, new RatingYesListener(activity));
        builder.create().show();
    }
}
