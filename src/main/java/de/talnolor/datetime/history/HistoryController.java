package de.talnolor.datetime.history;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.data.search.RequestHolder;
import de.talnolor.datetime.callback.ResultCallback;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.location.setter.LocationSetter;

/**
 * Puts chosen locations into a station table request: the station (code 100, or 10000 from the
 * history), the direction (code 200) or the filter station (code 300).
 */
public class HistoryController implements ResultCallback, LocationSetter {

    private final AppEnvironment app;
    private final TalnolorFragment form;
    private final RequestHolder holder;

    public HistoryController(AppEnvironment app, TalnolorFragment form, RequestHolder holder) {
        this.app = app;
        this.form = form;
        this.holder = holder;
    }

    /**
     * Takes the location into the request; a null location empties the field.
     */
    public void addResult(Location2 location, int code) {
        RequestData request = (RequestData) holder.getRequestData();
        if (code == 200 || code == 300) {
            request.setFilterLocations(location == null ? null : new Location2[]{location});
        } else {
            request.setStart(location);
        }
        holder.setRequestData(request);
    }

    @Override
    public void setLocation(Location2 location, int code) {
        addResult(location, code);
    }

    @Override
    public void onResult(Location2 location, int type) {
        if (location != null) {
            addResult(location, type);
            // a pick in the search screen returns to the form
            app.getTalnolorApp().showScreen(form, form, 9);
        }
    }
}
