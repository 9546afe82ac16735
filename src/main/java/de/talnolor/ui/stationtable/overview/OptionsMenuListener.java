/*
 * Registers the options screen's toolbar commands and handles them. The header command, of abort
 * type, runs the screen's leave logic in setupToolbar. The reset command, added only when the
 * config enables it, replaces the edited options with a new request that keeps only the station,
 * date/time and departure flag.
 */
package de.talnolor.ui.stationtable.overview;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.data.search.stationtable.RequestData;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.ActionListener;
import de.talnolor.framework.TalnolorFragment;

class OptionsMenuListener implements ActionListener {

  /**
   * onCommand matches commands by reference, so these exact instances must be the ones added to
   * the screen.
   */
  private final ActionCommand headerItem;
  final OptionsScreen screen;
  private ActionCommand resetItem;

  public OptionsMenuListener(OptionsScreen screen) {
    this.screen = screen;

    headerItem = new ActionCommand("", ActionCommand.TYPE_ABORT, 1);
    resetItem = new ActionCommand(screen.talnolorContext.getContext().getString(R.string.haf_reset), ActionCommand.TYPE_RESET,
        2);

    screen.addCommand(headerItem);

    // When reset is disabled, resetItem is still built but never added, so it never reaches
    // onCommand.
    if (AppConfig.getInstance2().isRequestOptionsResetEnabled()) {
      screen.addCommand(resetItem);
    }
  }

  @Override
  public void onCommand(ActionCommand command, TalnolorFragment fragment) {
    if (command == headerItem) {
      screen.setupToolbar();

    } else if (command == resetItem) {
      // Reads the options currently being edited, not the holder's saved request.
      RequestData original = screen.filterController.getOptions();

      // All fields except station, time and departure flag take the RequestData constructor's
      // defaults.
      RequestData defaultRequest = new RequestData(original.getStation(), original.getDateTime(),
          original.isDeparture());

      screen.filterController.setRequestData(defaultRequest);
    }
  }
}
