package de.talnolor.data.h.search;

import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.journey.ConnectionList;
import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.SearchTask;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.hci.client.HciClient;
import de.talnolor.hci.client.HciServiceFactory;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;

/**
 * Runs the TripSearch of an {@link HciConnectionLoader}: builds the HCI request from the
 * loader's request, posts it to the HCI server (URL_HCI_SERVER, or URL_HCI_SERVER_INDOOR for an
 * indoor search) and stores the parsed list on the loader. Success goes to the listeners as
 * onSuccess, failures as onError, a cancel as onCancel.
 */
class HciSearchTask extends SearchTask {

    final SearchOwner owner;

    HciSearchTask(SearchOwner owner) {
        super(owner.context);
        this.owner = owner;
    }

    @Override
    public void run() {
        SimpleCache sink = new SimpleCache(owner);
        ConnectionRequest req = owner.state;
        if (isCancelled()) {
            sink.onCancel();
            return;
        }
        // a plain search, not the first/last connection of the day
        req.setDirection(null);
        HCIResult res = post(req, null, sink);
        if (res == null) {
            return;
        }
        ConnectionList list;
        try {
            list = new ConnectionList(req, res);
        } catch (RuntimeException e) {
            sink.onError(new ErrorInfo(ErrorCode.RESULT_INVALID, null));
            return;
        }
        owner.setList(list);
        if (list.getError() != null && list.getError().isError()) {
            sink.onError(list.getError());
        } else if (list.getConnectionCount() == 0) {
            sink.onError(new ErrorInfo(ErrorCode.RESPONSE_EMPTY, null));
        } else {
            sink.onComplete();
        }
    }

    /**
     * Posts the TripSearch, with the scroll context or null, to the HCI server of the request. A
     * failure, a cancel or no answer goes to the sink, and null is returned.
     */
    HCIResult post(ConnectionRequest req, String ctxScr, ListenerBroadcaster sink) {
        HCIResult res;
        try {
            HCIRequest hciReq = HciServiceFactory.createAltService(owner.context).buildTripRequest(req, req.getDateTime(), ctxScr);
            HciClient client = req.isIndoorSearch()
                    ? new HciClient(owner.context, "URL_HCI_SERVER_INDOOR")
                    : new HciClient(owner.context);
            res = client.execute(fetcher, hciReq, sink);
        } catch (TalnolorNetworkException e) {
            if (isCancelled()) {
                sink.onCancel();
            } else {
                sink.onError(e);
            }
            return null;
        } catch (RuntimeException e) {
            sink.onError(new ErrorInfo(ErrorCode.CGI_FAIL, ResourceStrings.getString("SYNC_INVALID")));
            return null;
        }
        if (isCancelled()) {
            sink.onCancel();
            return null;
        }
        if (res == null) {
            sink.onError(new ErrorInfo(ErrorCode.RESPONSE_EMPTY, null));
        }
        return res;
    }
}
