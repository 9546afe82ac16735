/*
 * Swaps start and target in the live request, resets the form time through EmptyTimeFactory, and
 * redraws both location texts on the UI thread.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

import de.talnolor.data.Location2;
import de.talnolor.util.EmptyTimeFactory;

class SwitchDirectionClickListener implements View.OnClickListener {
    final ConnectionRequestFragment screen;

    SwitchDirectionClickListener(ConnectionRequestFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        // swap start and destination
        Location2 tmp = screen.connectionRequest.getStart();

        screen.connectionRequest.setStart(screen.connectionRequest.getTarget());
        screen.connectionRequest.setTarget(tmp);

        screen.requestFormAdapter.setDateTime(EmptyTimeFactory.createTime(screen.requestFormAdapter.getDateTime()));
        screen.updateStartText();
        screen.updateTargetText();
    }
}
