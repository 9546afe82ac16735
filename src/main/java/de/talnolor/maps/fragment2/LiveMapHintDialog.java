/*
 * Shows a one-time style hint dialog for a live map, unless the map does not ask for one or the
 * user opted out earlier. The opt-out is a "true" string kept in a key-value store, read by
 * isDontShowAgain and written by markDontShowAgain through HintDialogListener.
 */
package de.talnolor.maps.fragment2;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.maps.pojo.LiveMap;
import de.talnolor.ui.editors.MessageDialog;

public class LiveMapHintDialog
{
	private AppEnvironment appContext;
	private LiveMap liveMap;

	public LiveMapHintDialog(AppEnvironment appContext, LiveMap liveMap)
	{
		this.appContext = appContext;
		this.liveMap = liveMap;
	}

	public void show()
	{
		// All four texts are read only after the check passes, so no resources are looked up when
		// nothing is shown.
		if (shouldShowHint())
		{
			final String hintHeadline = appContext.getContext().getResources().getString(R.string.haf_hint);
			final String hintContent = appContext.getContext().getResources().getString(R.string.haf_livemap_dialog_hint);
			final String labelYes = appContext.getContext().getResources().getString(R.string.haf_livemap_dialog_show_again);
			final String labelNo = appContext.getContext().getResources().getString(R.string.haf_livemap_dialog_dont_show_again);

			MessageDialog dialog = new MessageDialog(appContext.getContext(), hintHeadline, hintContent, labelYes, labelNo, new HintDialogListener(this));
			dialog.show();
		}
	}

	private boolean shouldShowHint()
	{
		// A null map, a map whose hint flag is false, or a stored opt-out all yield false.
		if (liveMap != null)
		{
			if (liveMap.getShowDialogHint() == true)
			{
				if (!isDontShowAgain())
				{
					return true;
				}
			}
		}

		return false;
	}

	private boolean isDontShowAgain()
	{
		// The store and the key share one name; any stored value other than the exact string
		// "true", including a missing one, counts as not opted out.
		return "true".equals(KeyValueStore.open(appContext.getContext(), "livemaphintdontshowagain").getString("livemaphintdontshowagain"));
	}

	final void markDontShowAgain()
	{
		// Package-private so that HintDialogListener can call it; once written, every later show()
		// call is skipped.
		KeyValueStore.open(appContext.getContext(), "livemaphintdontshowagain").put("livemaphintdontshowagain", "true");
	}
}
