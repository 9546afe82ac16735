package de.talnolor.app;

import android.content.Context;

import de.talnolor.cache.KeyValueStore;

/**
 * Handles the tutorial prompt.
 */
public class TutorialPrompt
{

    /**
     * Shared across the process, so the tutorial check runs at most once per process.
     */
    private static boolean tutorialCheckPending = true;

    /**
     * Shows the tutorial if it is enabled and has not been shown yet for the current tutorial ID.
     */
    public static void showTutorial(AppEnvironment talnolorApp)
    {

        if (tutorialCheckPending)
        {
            tutorialCheckPending = false;
            if (shouldShowTutorial(talnolorApp.getContext()))
            {
                // Display the tutorial
                talnolorApp.getTalnolorApp().runOnUiThread(new TutorialDialogTask(talnolorApp));
            }
        }
    }

    private static boolean shouldShowTutorial(Context ctx)
    {
        KeyValueStore rs = KeyValueStore.open(ctx, "firststart");
        // When the tutorial is disabled in the configuration it is never shown, whatever is
        // stored.
        boolean showTutorial = AppConfig.getInstance().getBoolean("TUTORIAL_ENABLED", false);
        if (rs.containsKey("tutorialShown"))
        {
            String currentIdKey = AppConfig.getInstance().getString("TUTORIAL_ID", "1");
            String storedIdKey = rs.getString("tutorialShown");
            // Plain equality check. Any differing ID, higher or lower, shows the tutorial again.
            if (storedIdKey.compareTo(currentIdKey) == 0)
            {
                // Current tutorial was already shown
                showTutorial = false;
            }
        }
        if (showTutorial)
        {
            // The ID is stored before the dialog is posted, so the tutorial counts as shown even
            // if the dialog never appears.
            rs.put("tutorialShown", AppConfig.getInstance().getString("TUTORIAL_ID", "1"));
            return true;
        }
        return false;
    }

}
