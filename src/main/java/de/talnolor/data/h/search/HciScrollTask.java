package de.talnolor.data.h.search;

import de.talnolor.data.journey.ConnectionList;
import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceError;

/**
 * Loads earlier or later connections of an {@link HciConnectionLoader}: the TripSearch is sent
 * again with the list's scroll context (ctxScr) and the result is merged into the list. The
 * listeners hear it through a {@link ToggleCache}, as for the other scroll tasks.
 */
class HciScrollTask extends HciSearchTask {

    private final boolean forward;

    HciScrollTask(SearchOwner owner, boolean forward) {
        super(owner);
        this.forward = forward;
    }

    @Override
    public void run() {
        if (!(owner.list instanceof ConnectionList)) {
            return;
        }
        ConnectionList list = (ConnectionList) owner.list;
        ToggleCache sink = new ToggleCache(owner, forward);
        String ctxScr = list.getScrollContext(forward);
        if (ctxScr == null || !(forward ? list.hasForwardContext() : list.hasBackContext())) {
            sink.onError(new ErrorInfo(ErrorCode.SCROLL_NOT_POSSIBLE, "", "Scrolling not possible"));
            return;
        }
        ConnectionRequest req = list.getRequest() != null ? list.getRequest() : owner.state;
        req.setDirection(null);
        HCIResult res = post(req, ctxScr, sink);
        if (res == null) {
            return;
        }
        if (res.getSvcResL() == null || res.getSvcResL().isEmpty()) {
            sink.onError(new ErrorInfo(ErrorCode.RESPONSE_EMPTY, null));
            return;
        }
        if (res.getSvcResL().get(0).getErr() != HCIServiceError.OK) {
            sink.onError(new ErrorInfo(ErrorCode.CGI_FAIL, res.getSvcResL().get(0).getErrTxt()));
            return;
        }
        try {
            synchronized (owner) {
                list.addResult(res, forward);
            }
        } catch (RuntimeException e) {
            sink.onError(new ErrorInfo(ErrorCode.RESULT_INVALID, null));
            return;
        }
        if (list.getError() != null && list.getError().isError()) {
            sink.onError(list.getError());
        } else {
            sink.onComplete();
        }
    }
}
