/*
 * Rebuilds a single connection through ConnectionReconstructor with this task's fetcher and passes
 * the result to a LimitedCache for the owner. When the rebuild returns null, an empty-response
 * error is reported instead.
 */
package de.talnolor.data.h.search;

import de.talnolor.data.Connection;
import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.SearchTask;
import de.talnolor.fetch.ConnectionReconstructor;

class ConnectionTask extends SearchTask {

	final SearchOwner owner;
	private final Connection connection;
	
	public ConnectionTask(SearchOwner owner, Connection connection) {
		super(owner.context);
		this.owner = owner;
		this.connection = connection;
	}
	
	@Override
	public void run() {
		LimitedCache loader = new LimitedCache(owner);
		// The same loader is passed in, so the reconstruction can report through it before the
		// result is handled below.
		Connection filteredConn = ConnectionReconstructor.reconstructConnection(owner.context, connection, this.fetcher, loader);

		if (filteredConn != null) {
			loader.loadLimited(filteredConn, null);
		} else {
			loader.onError(new ErrorInfo(ErrorCode.RESPONSE_EMPTY, null));
		}
	}
}
