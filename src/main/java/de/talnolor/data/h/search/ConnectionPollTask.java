/*
 * Loads earlier or later connections from the native kernel for a ConnectionSearch; searchPrevious
 * and searchNext start it through the finder. It stores the kernel's error on the search's
 * connection list, then calls loadMore until two more connections exist, three seconds pass, the
 * kernel refuses or the task is cancelled. The outcome is reported through a ToggleCache.
 */
package de.talnolor.data.h.search;

import de.talnolor.data.offline.OfflineConnectionList;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.ResultSink;
import de.talnolor.data.search.SearchTask;
import de.talnolor.jni.HLibTalnolorKernel;

class ConnectionPollTask extends SearchTask {

	final ConnectionSearch owner;
	boolean forward;

	public ConnectionPollTask(ConnectionSearch owner, boolean forward) {
		super();
		this.owner = owner;
		this.forward = forward;
	}

	@Override
	public void run() {
		ResultSink loader = new ToggleCache(owner, this.forward);
		// The target is the current count plus two; for example, with 10 connections the loop
		// stops at 12.
		int connCount = HLibTalnolorKernel.getConnectionResult().getConnectionCount() + 2;
		long endTime = System.currentTimeMillis() + 3000L;
		// The deadline is set before this call, so the first load also counts against the three
		// seconds; its result alone decides between completion and error.
		boolean valid = HLibTalnolorKernel.loadMore(this.forward);
		ErrorInfo result = ConnectionSearch.resultForCode(HLibTalnolorKernel.getError());
		((OfflineConnectionList) owner.connections).setErrorInfo(result);

		if (valid) {
			// keep asking until two more connections arrived or three seconds passed
			while (HLibTalnolorKernel.getConnectionResult().getConnectionCount() < connCount && System.currentTimeMillis() < endTime) {
				if (isCancelled()) {
					loader.onCancel();
					return;
				}
				if (!HLibTalnolorKernel.loadMore(this.forward)) {
					break;
				}
			}
			loader.onComplete();
		} else {
			loader.onError(result);
		}
	}
}
