/*
 * Runnable posted to the UI thread by TutorialPrompt that shows a new TutorialDialog for the
 * environment's context.
 */
package de.talnolor.app;

import de.talnolor.ui.editors.TutorialDialog;

final class TutorialDialogTask implements Runnable
{
    final AppEnvironment activity;

    TutorialDialogTask(AppEnvironment activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        new TutorialDialog(this.activity.getContext()).show();
    }
}
