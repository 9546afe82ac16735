/*
 * Application entry point: loads the configuration, then runs the remaining app initialization.
 */
package de.talnolor.app;

import android.support.multidex.MultiDexApplication;

import de.talnolor.app.init.AppInitializer;

public class TalnolorApplication extends MultiDexApplication
{
    @Override
    public void onCreate()
    {
        super.onCreate();

        // initialize the AppConfig first
        AppConfig.initialize(this);

        // Runs only after AppConfig.initialize has loaded the configuration.
        AppInitializer.initialize(this);
    }
}
