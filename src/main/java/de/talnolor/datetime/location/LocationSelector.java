package de.talnolor.datetime.location;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.data.h.search.TalnolorRequest;
import de.talnolor.datetime.callback.ResultCallback;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.location.setter.LocationSetter;

/**
 * Puts chosen locations into the start (code 100) or target (code 200) of a connection request
 * form. A location from the history (code 10000) fills the field the request code names, after
 * which the other field is next.
 */
public class LocationSelector implements ResultCallback, LocationSetter {

    private final AppEnvironment app;
    private final TalnolorFragment form;
    private final TalnolorRequest request;
    private int requestCode = 100;

    public LocationSelector(AppEnvironment app, TalnolorFragment form, TalnolorRequest request) {
        this.app = app;
        this.form = form;
        this.request = request;
    }

    /**
     * Sets the field a history location goes into next (100 start, 200 target).
     */
    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    @Override
    public void setLocation(Location2 location, int code) {
        int field = code == 10000 ? requestCode : code;
        ConnectionRequest connectionRequest = (ConnectionRequest) request.getRequestData();
        if (field == 200) {
            connectionRequest.setTarget(location);
            requestCode = 100;
        } else {
            connectionRequest.setStart(location);
            requestCode = 200;
        }
        request.setRequest(connectionRequest);
    }

    @Override
    public void onResult(Location2 location, int type) {
        if (location != null) {
            setLocation(location, type);
            app.getTalnolorApp().showScreen(form, null, 9);
        }
    }
}
