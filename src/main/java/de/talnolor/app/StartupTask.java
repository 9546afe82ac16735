/*
 * Drives startup: it builds the start state with progress shown, then interprets each step's order
 * code, continuing directly or through dialog callbacks that call handleStartResult again. The app
 * flags threadRunning and skipStartup keep the state from being built twice.
 */
package de.talnolor.app;

import android.content.Intent;

import de.talnolor.android.TalnolorStarter;
import de.talnolor.framework.ConfirmDialog;
import de.talnolor.framework.HtmlMessageDialog;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.main.StartState;

/**
 * Builds the start state once, then walks the chain of StartState steps until one ends, restarts or
 * finishes startup.
 */
class StartupTask implements Runnable
{
	final TalnolorBaseApp app;

	/**
	 * Erzeugt einen neuen StartupTask.
	 *
	 * @param caller der Aufrufer
	 */
	StartupTask(TalnolorBaseApp caller)
	{
		this.app = caller;
	}

	@Override
	public void run()
	{
		StartState startState = new StartState(null, null, 0);
		if (!app.threadRunning && !app.skipStartup)
		{
			// Set before building so a second run skips the build; finishStartup resets it to
			// false.
			app.skipStartup = true;
			app.runOnUiThread(new ShowProgressTask(this));
			// Built between the show and hide UI tasks, so the progress indicator covers this
			// call.
			startState = app.createStartState();
			app.runOnUiThread(new HideProgressTask(this));
		}

		app.startBackgroundThread();
		handleStartResult(startState);
	}

	final void handleStartResult(StartState lStart)
	{
		// A null step ends the chain, as does any unknown order code.
		if (lStart == null)
		{
			finishStartup();
		}
		else
		{
			switch (lStart.getOrder())
			{
				case 1: // Meldung anzeigen und weitermachen
					app.showMessageOnUi(lStart.getLabel(), true);
					// Continues at once with the next step, without waiting on the message.
					handleStartResult(lStart.getNext());
					break;
				case 2: // Hinweis anzeigen, danach weitermachen
					// The chain pauses here; StartResultCallback resumes it with the next step.
					app.showFragmentOnUi(new HtmlMessageDialog(
							app, lStart.getName(), lStart.getLabel(),
							new StartResultCallback(this, lStart), 0));
					break;

				case 3: // Hinweis anzeigen, danach beenden
					app.showFragmentOnUi(new HtmlMessageDialog(
							app, lStart.getName(),
							lStart.getLabel(), new ReloadCallback(app), 0));
					break;

				// Restart passes this process id to the starter; the chain stops here.
				case 4: // Neustart
					Intent intent = new Intent();
					intent.setClass(app, TalnolorStarter.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
					intent.putExtra("RestartProcess", android.os.Process.myPid());
					app.startActivity(intent);
					break;

				case 5: // Update
					app.showFragmentOnUi(new ConfirmDialog(app,
							new UpdateRequiredCallback(this, lStart),
							lStart.getName(), lStart.getLabel(), 0));
					break;

				case 6: // Ja/Nein-Abfrage
					app.showFragmentOnUi(new ConfirmDialog(app,
							new ConfigChoiceCallback(this, lStart), lStart.getName(), lStart.getLabel(),
							lStart.getStyle(), ResourceStrings.getString("CMD_YES"), ResourceStrings.getString("CMD_NO")));
					break;

				default:
					finishStartup();
			}
		}
	}

	private void finishStartup()
	{
		if (!app.isFinishing())
		{
			app.threadRunning = true;
			app.skipStartup = false;

			// Intent verarbeiten, sonst den Haupt-Stack anzeigen
			if (app.handleIntent())
			{
				// Clears the handled intent; the main stack is shown only when no intent was
				// handled.
				app.setIntent(null);
			}
			else
			{
				app.showStackByName(app.getMainStackName());
			}
			app.runOnUiThread(new SplashBackgroundTask(this));
		}
	}

}
