/*
 * Fetches earlier or later connections over HCI for an owner that already holds a connection list.
 * It records the direction, builds a trip request from the list's request and connection filter,
 * runs it with this task's fetcher, and lets the list parse the result at the front or the end.
 * The outcome goes to a SwitchCache as a cancel, the network error, a sync error for any other
 * throwable, the list's own error, or completion.
 */
package de.talnolor.data.h.search;

import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.journey.ConnectionList;
import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.ResultListener;
import de.talnolor.data.search.SearchTask;
import de.talnolor.hci.client.HciClient;
import de.talnolor.hci.client.HciServiceFactory;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;

class ConnectionSearchTask extends SearchTask {

	final SearchOwner owner;
	private final boolean forward;

	public ConnectionSearchTask(SearchOwner owner, boolean forward) {
		super(owner.context);
		this.owner = owner;
		this.forward = forward;
	}

	@Override
	public void run() {
		// With no list nothing happens, and no callback is made.
		if (owner.list != null) {
			// The owner's state gets FIRST or LAST from forward, while the switch below reads the
			// request's own direction.
			owner.state.setDirection(forward ? SearchDirection.FIRST : SearchDirection.LAST);
			ResultListener loader = new SwitchCache(owner, forward);
			ConnectionRequest req = owner.list.getRequest();
			// A request without a direction throws here instead of being reported through the
			// loader.
			if (req.getDirection() == null) {
				throw new IllegalStateException("In den RequestParams muessen entsprechende Felder gefuellt sein!");
			}
			
			HCIRequest hciReq = HciServiceFactory.createAltService(owner.context).buildTripRequest(req, req.getConnectionFilter());
			
			HCIResult hciRes;
			try {
				HciClient client = new HciClient(owner.context);
				hciRes = client.execute(this.fetcher, hciReq, loader);
			} catch (TalnolorNetworkException e) {
				// A network exception that follows a cancel is reported as a cancel, not as an
				// error.
				if (this.fetcher.isCancelled()) {
					loader.onCancel();
				} else {
					loader.onError(e);
				}
				return;
			} catch (Throwable t) {
				ErrorInfo result = new ErrorInfo(ErrorCode.CGI_FAIL, ResourceStrings.getString("SYNC_INVALID"));
				loader.onError(result);
				return;
			}
				
			// A null result skips parsing, and the list's existing error then decides the outcome.
			if (hciRes != null) {
				switch (req.getDirection()) {
					case FIRST:
						((ConnectionList) owner.list).parseEarlierConnection(hciRes);
						break;
					case LAST:
						((ConnectionList) owner.list).parseLaterConnection(hciRes);
						break;
				}
			}
	
			if (owner.list.getError() != null && owner.list.getError().isError()) {
				loader.onError(owner.list.getError());
			} else {
				loader.onComplete();
			}
		}
	}
}
