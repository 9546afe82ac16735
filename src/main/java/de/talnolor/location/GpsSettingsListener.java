/*
 * Handles the answer to the location-off dialog. It always pushes the provider's fragment back
 * onto the app stack, and on the right choice it opens the system location source settings.
 */
package de.talnolor.location;

import android.content.Intent;
import android.provider.Settings;

import de.talnolor.main.BoolIntListener;

class GpsSettingsListener implements BoolIntListener
{
    final GpsLocationProvider provider;

    GpsSettingsListener(GpsLocationProvider provider)
    {
        this.provider = provider;
    }

    @Override
    public void onStateChanged(boolean right, int code)
    {
        // Runs for both choices, before any settings screen is started.
        provider.appEnv.getTalnolorApp().pushStack(provider.fragment, provider.fragment, provider.name, 9);
        if (right)
        {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            try
            {
                // A failure to start the activity, for example when no settings screen exists, is
                // swallowed.
                provider.appEnv.getTalnolorApp().startActivity(intent);
            } catch (Exception ignored)
            {
            }
        }
    }
}
