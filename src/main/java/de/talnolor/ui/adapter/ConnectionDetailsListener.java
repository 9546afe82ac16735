package de.talnolor.ui.adapter;

import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.callback.LoadCallback;

/**
 * Calls notifyChanged on the adapter when loading ends; load errors are ignored.
 */
class ConnectionDetailsListener implements LoadCallback {

	final ConnectionDetailsAdapter2 adapter;

	ConnectionDetailsListener(ConnectionDetailsAdapter2 connectionDetailsAdapter2) {
		this.adapter = connectionDetailsAdapter2;
	}

	@Override
	public void onLoaded() {
		adapter.notifyChanged();
	}

	@Override
	public void onError(ErrorInfo errorInfo) {}

}
