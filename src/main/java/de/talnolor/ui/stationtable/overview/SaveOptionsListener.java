/*
 * Save-button handler: it writes the edited options back to the request holder, then returns to
 * the parent screen.
 */
package de.talnolor.ui.stationtable.overview;

import android.view.View;

class SaveOptionsListener implements View.OnClickListener {

  final OptionsScreen screen;

  SaveOptionsListener(OptionsScreen screen) {
    this.screen = screen;
  }

  @Override
  public void onClick(View view) {
    screen.saveOptions();
    screen.closeScreen();
  }
}
