/*
 * Positive-button handler of the discard confirmation: it dismisses the dialog and returns from
 * the options screen without writing the edited options back.
 */
package de.talnolor.ui.stationtable.overview;

import android.content.DialogInterface;

class CancelConfirmListener implements DialogInterface.OnClickListener {

  final OptionsScreen screen;

  CancelConfirmListener(OptionsScreen screen) {
    this.screen = screen;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    screen.closeScreen();
  }
}
