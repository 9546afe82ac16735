/*
 * Loads a station board from the HCI server on a worker thread and passes it to the listeners of
 * StationTableLoader. start and loadMore check getError first, then call run, which cancels the
 * current fetcher, stores a new one in fetcher and starts a thread that calls load. For a further
 * page, load asks for the board from the last journey's time and joins it to the board through
 * PagedJourneyList. The fetcher field marks the newest load: load publishes its result only if its
 * own fetcher is still stored there, checked under the same monitor that start, loadMore and
 * cancel hold.
 */
package de.talnolor.data.request.stationtable;

import android.content.Context;

import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.DateTime;
import de.talnolor.data.JourneyItem;
import de.talnolor.data.JourneyList;
import de.talnolor.data.search.ErrorCode;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.ResultListener;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.fetch.HttpFetcher;
import de.talnolor.hci.client.HciClient;
import de.talnolor.hci.client.HciServiceFactory;
import de.talnolor.hci.model.HCIRequest;
import de.talnolor.hci.model.HCIResult;
import de.talnolor.hci.model.HCIServiceError;
import de.talnolor.hci.request.StationBoardRequestBuilder;
import de.talnolor.util.AndroidUtils;

/**
 * Online station board through the HCI server (method StationBoard). The next page is a new
 * StationBoard request starting at the time of the last journey loaded.
 */
public class HciStationTableLoader extends StationTableLoader {

    /**
     * Fetcher of the newest load; run replaces it, and load compares its own fetcher to it to tell
     * whether a later run superseded it.
     */
    private HttpFetcher fetcher;
    private Thread worker;

    public HciStationTableLoader(Context context, RequestData request) {
        super(context, request);
    }

    @Override
    public ErrorInfo getError() {
        // A missing request or station gives REQUEST_INCOMPLETE before the network state is looked
        // at.
        if (request == null || request.getStation() == null) {
            return new ErrorInfo(ErrorCode.REQUEST_INCOMPLETE, null);
        }
        ErrorCode code = AndroidUtils.isNetworkAvailable(context) ? ErrorCode.NONE : ErrorCode.DEVICE_OFFLINE;
        return new ErrorInfo(code, null);
    }

    @Override
    public synchronized void start() {
        // On failure the listeners hear the error at once on the caller's thread, and no thread is
        // started.
        ErrorInfo status = getError();
        if (status.isError()) {
            notifyError(status);
            return;
        }
        run(null);
    }

    @Override
    public synchronized void loadMore() {
        // Reads the volatile board once, so the checks and run see the same list.
        final JourneyList current = journeys;
        // With no board or an empty one there is nothing to continue from, since lastTime needs a
        // last item, so the call returns without notifying anyone.
        if (current == null || current.getItemCount() == 0 || getError().isError()) {
            return;
        }
        run(current);
    }

    @Override
    public synchronized void cancel() {
        if (fetcher != null) {
            fetcher.cancel();
        }
    }

    /**
     * Load a board on a new thread; with {@code previous} the board from the time of its last
     * journey, appended to it.
     */
    private void run(final JourneyList previous) {
        // Only one transfer runs at a time; the older thread then sees its fetcher cancelled or
        // replaced and reports a cancel.
        cancel();
        final HttpFetcher f = new HttpFetcher(context);
        fetcher = f;
        worker = new Thread(new Runnable() {
            @Override
            public void run() {
                load(f, previous);
            }
        }, "StationBoard");
        worker.start();
    }

    private void load(HttpFetcher f, JourneyList previous) {
        // The first page uses the request time, which may be null; a further page starts at the
        // time of the last journey loaded, so journeys at that time can come back and are left out
        // by PagedJourneyList.
        DateTime time = previous != null ? lastTime(previous) : request.getDateTime();
        StationBoardRequestBuilder builder = HciServiceFactory.createStationBoardService(context);
        HCIResult result;
        try {
            HCIRequest hciRequest = builder.createStationBoardRequest(request, time);
            result = new HciClient(context).execute(f, hciRequest, new Progress());
        } catch (TalnolorNetworkException e) {
            // A network failure after cancel is reported as a cancel, not as an error.
            if (f.isCancelled()) {
                notifyCancel();
            } else {
                notifyError(e);
            }
            return;
        } catch (RuntimeException e) {
            // Any other failure while building or sending the request becomes CGI_FAIL with the
            // exception's message.
            notifyError(new ErrorInfo(ErrorCode.CGI_FAIL, e.getMessage()));
            return;
        }
        if (f.isCancelled()) {
            notifyCancel();
            return;
        }
        // Only the first service result is checked and converted; a missing or empty list gives
        // RESPONSE_EMPTY.
        if (result == null || result.getSvcResL() == null || result.getSvcResL().isEmpty()) {
            notifyError(new ErrorInfo(ErrorCode.RESPONSE_EMPTY, null));
            return;
        }
        if (result.getSvcResL().get(0).getErr() != HCIServiceError.OK) {
            notifyError(new ErrorInfo(ErrorCode.CGI_FAIL, result.getSvcResL().get(0).getErrTxt()));
            return;
        }
        JourneyList board;
        try {
            board = builder.getConverter().createFromResult(result, request);
        } catch (RuntimeException e) {
            notifyError(new ErrorInfo(ErrorCode.RESULT_INVALID, null));
            return;
        }
        // Holding the lock keeps the check and the publish together against run and cancel; if a
        // later run replaced fetcher, this older result is dropped and reported as a cancel.
        synchronized (this) {
            if (fetcher != f) {
                notifyCancel();
                return;
            }
            // A first page replaces the board and raises onJourneysLoaded; a further page yields a
            // new combined list and raises onJourneysUpdated.
            if (previous == null) {
                journeys = board;
                notifyLoaded(board);
            } else {
                JourneyList merged = PagedJourneyList.append(previous, board);
                journeys = merged;
                notifyUpdated(merged);
            }
        }
    }

    /**
     * Time of the last journey of the board (departure or arrival, as the request asks).
     */
    private DateTime lastTime(JourneyList list) {
        // The list is not empty here, because loadMore returns early on an empty board.
        JourneyItem last = list.getItem(list.getItemCount() - 1);
        DateTime day = last.getDate() != null ? last.getDate() : request.getDateTime();
        // Without a day or a section the request time is used again, so the next page asks from
        // the same time as the first.
        if (day == null || last.getSection() == null) {
            return request.getDateTime();
        }
        // Departure boards use the departure time, arrival boards the arrival time; a negative
        // value falls back to the request time. For example, a last journey with hhmm 1730 gives
        // DateTime.of(its day, 1730).
        int hhmm = request.isDeparture() ? last.getSection().getDepartureTime() : last.getSection().getArrivalTime();
        if (hhmm < 0) {
            return request.getDateTime();
        }
        return DateTime.of(day.getDay(), hhmm);
    }

    /**
     * Passes start and raw data of the transfer on to the listeners; the outcome is reported by
     * {@link #load(HttpFetcher, JourneyList)}.
     */
    private class Progress implements ResultListener {
        @Override
        public void onStart() {
            // onStart reaches the listeners only from here, because start itself never calls
            // notifyStart.
            notifyStart();
        }

        @Override
        public void onData(byte[] data) {
            notifyData(data);
        }

        @Override
        public void onError(ErrorInfo error) {
        }

        @Override
        public void onError(TalnolorNetworkException exception) {
        }
    }
}
