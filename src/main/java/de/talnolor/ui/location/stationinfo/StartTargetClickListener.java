/*
 * Opens the connection request screen with the station already filled in, as departure when
 * created for the start button and as arrival when created for the target button.
 */
package de.talnolor.ui.location.stationinfo;

import android.view.View;

import de.talnolor.data.DateTime;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.ui.planner.connection.ConnectionRequestFragment;

class StartTargetClickListener implements View.OnClickListener {
    final StationInfoFragment screen;
    private boolean isStart;

    StartTargetClickListener(StationInfoFragment screen, boolean isStart) {
        this.screen = screen;
        this.isStart = isStart;
    }

    @Override
    public void onClick(View view) {
        ConnectionRequestFragment connectionScreen = new ConnectionRequestFragment(this.screen.talnolorContext);
        ConnectionRequest conReq = connectionScreen.getConnectionRequest();
        int name;
        // The two cases differ in the field set and in the value handed to setRequestAt: 200 for
        // start, 100 for target.
        if (this.isStart) {
            conReq.setDeparture(this.screen.location);
            name = 200;
        } else {
            conReq.setArrival(this.screen.location);
            name = 100;
        }
        // The request time is set to a freshly constructed DateTime before the screen is opened.
        conReq.setTime(new DateTime());
        connectionScreen.setRequestAt(conReq, name);
        this.screen.talnolorContext.getTalnolorApp().openScreen(connectionScreen, null, "connection", 12);
    }
}
