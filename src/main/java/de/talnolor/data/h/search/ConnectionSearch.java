/*
 * Searches connections through the native kernel. start hands a KernelSearchTask to the finder,
 * and searchPrevious or searchNext hand it a ConnectionPollTask once connections exist. startFrom
 * and restart run no search and only report a cancel through a ResultSink, while searchFirst and
 * searchLast throw. getError looks only at the start and target types, and resultForCode maps
 * kernel result numbers to ErrorInfo.
 */
package de.talnolor.data.h.search;

import de.talnolor.data.Connection;
import de.talnolor.data.search.ConnectionFinder;
import de.talnolor.data.search.DefaultConnectionFinder;
import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.ResultSink;

class ConnectionSearch extends ListeningLoader {
	
	ConnectionRequest params;

	public ConnectionSearch(ConnectionRequest params) {
		this.params = params;
	}
	
	@Override
	public void start() {
		getFinder().execute(new KernelSearchTask(this));
	}

	@Override
	public void startFrom(Connection conn) {
		// Listeners hear a cancel right away instead of a result.
		new ResultSink(this).onCancel();
	}

	@Override
	public void restart() {
		new ResultSink(this).onCancel();
	}

	@Override
	public void searchPrevious() {
		// Without a connection list from an earlier start, paging is skipped with no callback.
		if (this.connections != null) {
			getFinder().execute(new ConnectionPollTask(this, false));
		}
	}

	@Override
	public void searchNext() {
		if (this.connections != null) {
			getFinder().execute(new ConnectionPollTask(this, true));
		}
	}

	@Override
	public void searchFirst() {
		throw new UnsupportedOperationException("Search first connection not implemented.");
	}

	@Override
	public void searchLast() {
		throw new UnsupportedOperationException("Search last connection not implemented.");
	}

	@Override
	public ErrorInfo getError() {
		// Both ends must have type 1. For example, start type 1 with target type 2 gives
		// REQUEST_SEARCHMODE_IMPOSSIBLE.
		int state = params.getStart().getType() == 1 && params.getTarget().getType() == 1 ? 1 : 0;
		return new ErrorInfo(state == 1 ? ErrorCode.NONE : ErrorCode.REQUEST_SEARCHMODE_IMPOSSIBLE, null);
	}

	@Override
	protected ConnectionFinder getFinder() {
		// Created on first use and then reused, so all tasks of this search go through one finder.
		return this.finder != null ? this.finder : (this.finder = new DefaultConnectionFinder());
	}

	/**
	 * Returns an {@link ErrorInfo} for the result code returned by the TALNOLOR Kernel.
	 *
	 * @param numericResult the result code returned by the TALNOLOR Kernel
	 * @return an {@link ErrorInfo} for the given result code
	 */
	static ErrorInfo resultForCode(int numericResult) {
		ErrorCode errorCode = ErrorCode.UNKNOWN;
		if (numericResult == 0) {
			errorCode = ErrorCode.NONE;
		} else {
			try {
				// A code such as 7 is looked up as the constant H_7; a code without such a
				// constant stays UNKNOWN.
				errorCode = ErrorCode.valueOf("H_" + numericResult);
			} catch (IllegalArgumentException ex) {
				// could not find matching error code by name
			}
		}

		// The raw number is kept as text only when it is unmapped; for example, UNKNOWN for 9999
		// carries "9999".
		String numericCode = errorCode == ErrorCode.UNKNOWN ? String.valueOf(numericResult) : null;
		return new ErrorInfo(errorCode, numericCode);
	}
}
