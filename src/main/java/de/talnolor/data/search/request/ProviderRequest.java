package de.talnolor.data.search.request;

import android.content.Context;

import de.talnolor.data.request.stationtable.HciStationTableLoader;
import de.talnolor.data.request.stationtable.LocalStationTableLoader;
import de.talnolor.data.request.stationtable.StationTableLoader;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.station.StationBoardListener;
import de.talnolor.data.search.stationtable.RequestData;

/**
 * Station board from the server with the downloaded board (relation history) as fallback, the
 * station board counterpart of data.h.search.FallbackSearch. One of the two is the current
 * source; {@link #getState(boolean)} switches between them.
 */
public class ProviderRequest extends StationTableLoader {

    private final HciStationTableLoader online;
    private final LocalStationTableLoader offline;
    private StationTableLoader current;

    public ProviderRequest(Context context, RequestData request) {
        super(context, request);
        online = new HciStationTableLoader(context, request);
        offline = new LocalStationTableLoader(context, request);
        current = online;
    }

    /**
     * State of the online (false) or offline (true) source. If it has no error, it becomes the
     * current source.
     */
    public synchronized ErrorInfo getState(boolean useOffline) {
        StationTableLoader source = useOffline ? offline : online;
        ErrorInfo state = source.getError();
        if (!state.isError() && source != current) {
            current.cancel();
            current = source;
        }
        return state;
    }

    /** Whether a downloaded board exists. */
    public boolean hasOfflineData() {
        return offline.hasData();
    }

    /** Whether a newer download is waiting on the server. */
    public boolean hasOfflineUpdate() {
        return offline.hasUpdate();
    }

    @Override
    public synchronized void addListener(StationBoardListener listener) {
        super.addListener(listener);
        online.addListener(listener);
        offline.addListener(listener);
    }

    @Override
    public synchronized void removeListener(StationBoardListener listener) {
        super.removeListener(listener);
        online.removeListener(listener);
        offline.removeListener(listener);
    }

    @Override
    public synchronized void setListener(StationBoardListener listener) {
        super.setListener(listener);
        online.setListener(listener);
        offline.setListener(listener);
    }

    @Override
    public void start() {
        current().start();
    }

    @Override
    public void loadMore() {
        current().loadMore();
    }

    @Override
    public void cancel() {
        current().cancel();
    }

    @Override
    public ErrorInfo getError() {
        return current().getError();
    }

    @Override
    public de.talnolor.data.JourneyList getJourneys() {
        return current().getJourneys();
    }

    private synchronized StationTableLoader current() {
        return current;
    }
}
