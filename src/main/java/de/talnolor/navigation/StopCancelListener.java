/*
 * No-button handler of the stop dialog: it dismisses the dialog, then reports the choice through
 * the listener's onCancel.
 */
package de.talnolor.navigation;

import android.content.DialogInterface;

final class StopCancelListener implements DialogInterface.OnClickListener {
  final NavigationActionListener listener;

  StopCancelListener(NavigationActionListener listener) {
    this.listener = listener;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    listener.onCancel();
  }
}
