/*
 * Load callback that calls the adapter's notifyChanged when a load completes. Errors produce no
 * notification.
 */
package de.talnolor.ui.adapter;

import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.callback.LoadCallback;

class ConnectionDetailsListener implements LoadCallback {

	final ConnectionDetailsAdapter adapter;

	ConnectionDetailsListener(ConnectionDetailsAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoaded() {
		adapter.notifyChanged();
	}

	@Override
	public void onError(ErrorInfo errorInfo) {}

}
