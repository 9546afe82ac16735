package de.talnolor.data.request.stationtable;

import android.content.Context;

import de.talnolor.app.AppSettings;
import de.talnolor.data.JourneyList;
import de.talnolor.data.favorites.RelationHistoryEntry;
import de.talnolor.data.favorites.RelationHistoryManager;
import de.talnolor.data.h.remote.BinaryResult;
import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.hci.client.HciClient;
import de.talnolor.hci.convert.ResultFactory;
import de.talnolor.hci.model.HCIResult;

/**
 * Offline station board: the board downloaded for the station into the relation history
 * (data.h.remote.UrlRequestService). The stored data is the HCI answer of the StationBoard
 * method (JSON, as the HCI server sends it). There are no further pages.
 */
public class LocalStationTableLoader extends StationTableLoader {

    private volatile boolean cancelled;

    public LocalStationTableLoader(Context context, RequestData request) {
        super(context, request);
    }

    private BinaryResult storedResult() {
        if (request == null) {
            return null;
        }
        RelationHistoryEntry entry = RelationHistoryManager.getInstance(context).getEntry(request);
        return entry != null ? entry.getDetails() : null;
    }

    /**
     * Whether a board for the station was downloaded.
     */
    public boolean hasData() {
        BinaryResult r = storedResult();
        return r != null && r.getData() != null;
    }

    /**
     * Whether a newer download for the station is waiting on the server.
     */
    public boolean hasUpdate() {
        if (request == null) {
            return false;
        }
        RelationHistoryEntry entry = RelationHistoryManager.getInstance(context).getEntry(request);
        return entry != null && entry.getRef() != null;
    }

    @Override
    public ErrorInfo getError() {
        if (!AppSettings.getInstance().isHciEnabled()) {
            return new ErrorInfo(ErrorCode.REQUEST_SEARCHMODE_IMPOSSIBLE, null);
        }
        return new ErrorInfo(hasData() ? ErrorCode.NONE : ErrorCode.REQUEST_SEARCHMODE_IMPOSSIBLE, null);
    }

    @Override
    public void start() {
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                load();
            }
        }, "LocalStationBoard").start();
    }

    private void load() {
        ErrorInfo status = getError();
        if (status.isError()) {
            notifyError(new ErrorInfo(ErrorCode.P2W_FAILED, null));
            return;
        }
        notifyStart();
        try {
            HCIResult result = new HciClient(context).parseResult(storedResult().getData());
            JourneyList board = new ResultFactory().createFromResult(result, request);
            if (cancelled) {
                return;
            }
            journeys = board;
            notifyLoaded(board);
        } catch (RuntimeException e) {
            if (!cancelled) {
                notifyError(new ErrorInfo(ErrorCode.P2W_FAILED, null));
            }
        }
    }

    @Override
    public void loadMore() {
        // the download holds one page only
    }

    @Override
    public void cancel() {
        cancelled = true;
        notifyCancel();
    }
}
