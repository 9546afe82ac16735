/*
 * Builds on the arrow and label handling of TextExpandListener. Expanding a section whose details
 * are not yet loaded starts loading them. ExpandResultCallback then calls finishLoading to rebuild
 * the view and notify the optional callback. In every other case the expand view is rebuilt at
 * once.
 */
package de.talnolor.ui.expand;

import android.view.View;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.GisLocation;
import de.talnolor.data.callback.LoadCallback;
import de.talnolor.fetch.ConnectionTaskFactory;
import de.talnolor.ui.view.ExpandView;

/**
 * Handles clicking on the expand arrow for detailed views and loads the
 * details first if they are not available yet.
 */
public class DetailsExpandListener extends TextExpandListener {

	/**
	 * When false, expanding never triggers a load.
	 */
	private boolean expandOnLoad = true;
	LoadCallback callback;

	public DetailsExpandListener(ExpandView expandView, GisLocation data,
			AppEnvironment context, LoadCallback callback) {
		super(expandView, data, context);
		this.callback = callback;
	}

	@Override
	public void onExpandClicked(View arrow, ExpandView expandView,
			boolean expanded) {
		super.onExpandClicked(arrow, expandView, expanded);

		// Only an expand of an unloaded section starts a load; collapsing always rebuilds
		// immediately.
		if (expandOnLoad && !((GisLocation) data).isDetailsLoaded() && expanded) {
			loadDetails(arrow, expandView);
		} else {
			this.expandView.rebuildViews();
		}
	}

	private void loadDetails(View arrow, ExpandView expandView) {
		ConnectionTaskFactory factory = ConnectionTaskFactory
				.getInstance(appContext.getContext());
		data.loadDetails(factory, new ExpandResultCallback(this, arrow,
				expandView));
	}

	/**
	 * Called from ExpandResultCallback on success; the view is rebuilt before the optional
	 * callback hears of it.
	 */
	final void finishLoading() {
		expandView.rebuildViews();
		if (callback != null) {
			callback.onLoaded();
		}
	}

	public void setExpandOnLoad(boolean expandOnLoad) {
		this.expandOnLoad = expandOnLoad;
	}

}
