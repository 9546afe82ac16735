package de.talnolor.app;

import de.talnolor.main.IntChangeListener;

class ReloadCallback implements IntChangeListener
{
	final TalnolorBaseApp app;

	/**
	 * Erzeugt einen neuen ReloadCallback.
	 *
	 * @param caller der Aufrufer
	 */
	ReloadCallback(TalnolorBaseApp caller)
	{
		app = caller;
	}

	@Override
	public void onStepChanged(int step)
	{
		// Any step ends the app. This follows a start message that does not allow continuing.
		app.finishApp();
	}
}
