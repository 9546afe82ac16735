/*
 * Needs setTask before run, because without a progress area run does nothing. The connection is
 * rebuilt on the area's request, and errors reported to the result listener are dropped, so a null
 * connection is the only failure signal. The details screen is posted to the UI thread, while the
 * return to the calling fragment with code 9 is started directly from the thread running this
 * task.
 */
package de.talnolor.framework;

import de.talnolor.app.AppEnvironment;
import de.talnolor.app.TalnolorNetworkException;
import de.talnolor.data.Connection;
import de.talnolor.data.h.search.CacheFactory;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.data.search.ErrorInfo;
import de.talnolor.data.search.ResultListener;
import de.talnolor.fetch.ConnectionReconstructor;
import de.talnolor.ui.planner.connection.ConnectionDetailsScreen;

/**
 * Runnable shown inside a ProgressDialogArea when a trip row is tapped. The fragment creates it
 * with mode 7. Rebuilds the trip's connection from its reconstruction context and shows its
 * details over the folder; if that fails, the folder is shown again.
 */
public class TripFolderSaveTask implements Runnable {

    private HciJsonResponse trip;
    private ProgressDialogArea task;
    private AppEnvironment context;
    private TalnolorFragment callback;
    /**
     * Request code passed to showScreen for the details screen.
     */
    private int mode;

    public TripFolderSaveTask(HciJsonResponse trip, AppEnvironment context, TalnolorFragment callback, int mode) {
        this.trip = trip;
        this.context = context;
        this.callback = callback;
        this.mode = mode;
    }

    public void setTask(ProgressDialogArea task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (this.task != null) {
            // The stored reconstruction context is turned back into a connection request and
            // resolved through the progress area's request.
            Connection connection = ConnectionReconstructor.reconstructFromRequest(this.context.getContext(),
                    ConnectionRequest.fromReconstructionKey(this.trip.getContextRecon()), this.task.getRequest(),
                    new ResultListener() {
                        @Override
                        public void onError(ErrorInfo error) {
                        }

                        @Override
                        public void onError(TalnolorNetworkException exception) {
                        }
                    });
            if (connection != null) {
                // Copied into a final local so the UI-thread runnable can capture it.
                final Connection result = connection;
                this.context.getTalnolorApp().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The callback fragment goes both into the details screen and to
                        // showScreen, together with mode.
                        context.getTalnolorApp().showScreen(new ConnectionDetailsScreen(context, callback, result, null,
                                CacheFactory.createCache(context.getContext(), null)), callback, mode);
                    }
                });
            } else {
                this.context.getTalnolorApp().startForResult(this.callback, this.callback, 9);
            }
        }
    }
}
