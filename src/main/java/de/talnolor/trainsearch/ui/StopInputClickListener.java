/*
 * Opens the station search dialog for the stop field, with the short stop hint and a
 * StopSelectionCallback that stores the picked location. When AndroidUtils.debugEnabled is set,
 * the dialog is only shown as a screen. Otherwise it is started for result, with the request
 * screen as target and request code 7.
 */
package de.talnolor.trainsearch.ui;

import android.view.View;

import de.talnolor.android.vvw.R;
import de.talnolor.framework.StationSearchDialog;
import de.talnolor.util.AndroidUtils;

class StopInputClickListener implements View.OnClickListener {
    final TrainSearchRequestScreen screen;

    StopInputClickListener(TrainSearchRequestScreen argScreen) {
        this.screen = argScreen;
    }

    @Override
    public void onClick(View v) {
        StationSearchDialog dlg = new StationSearchDialog(screen.talnolorContext,
                screen.talnolorContext.getContext().getString(R.string.haf_trainsearch_hint_stop_short),
                screen, new StopSelectionCallback(screen), 0, null);
        if (AndroidUtils.debugEnabled) {
            screen.talnolorContext.getTalnolorApp().showScreen(dlg);
        }
        else {
            screen.talnolorContext.getTalnolorApp().startScreenForResult(dlg, screen, 7);
        }
    }
}
