package de.talnolor.app;

import android.content.Context;

import de.talnolor.main.TalnolorApp;

/**
 * Provides access to the TalnolorApp and AppConfig instances.
 *
 */
public interface AppEnvironment
{
	/**
	 * Returns the TalnolorApp instance.
	 *
	 * @return the TalnolorApp instance
	 */
	TalnolorApp getTalnolorApp();

	/**
	 * Returns the Android context.
	 *
	 * @return the Android context
	 */
	Context getContext();

	/**
	 * Returns the AppConfig instance.
	 *
	 * @return the AppConfig instance
	 */
	@Deprecated
	AppConfig getConfig();

}
