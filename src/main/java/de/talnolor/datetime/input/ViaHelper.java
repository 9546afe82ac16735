package de.talnolor.datetime.input;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.data.h.search.TalnolorRequest;
import de.talnolor.datetime.callback.ResultCallback;
import de.talnolor.framework.TalnolorFragment;

/**
 * Puts a chosen location into a via of a connection request: request code 300 + i adds, 400 + i
 * replaces via i. Then the form is shown again.
 */
public class ViaHelper implements ResultCallback {

    private final AppEnvironment app;
    private final TalnolorFragment form;
    private final TalnolorRequest request;

    public ViaHelper(AppEnvironment app, TalnolorFragment form, TalnolorRequest request) {
        this.app = app;
        this.form = form;
        this.request = request;
    }

    @Override
    public void onResult(Location2 location, int type) {
        if (location != null && type >= 300 && type < 500) {
            ConnectionRequest connectionRequest = (ConnectionRequest) request.getRequestData();
            connectionRequest.setVia(type % 100, location);
            request.setRequest(connectionRequest);
            // back to the form, as LocationSelector does for start and target
            app.getTalnolorApp().showScreen(form, null, 9);
        }
    }
}
