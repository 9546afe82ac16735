/*
 * Yes-button handler of the stop dialog: it dismisses the dialog, then calls onStop on the
 * listener given to showStopDialog.
 */
package de.talnolor.navigation;

import android.content.DialogInterface;

final class StopConfirmListener implements DialogInterface.OnClickListener {
  final NavigationActionListener listener;

  StopConfirmListener(NavigationActionListener listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    listener.onStop();
  }
}
