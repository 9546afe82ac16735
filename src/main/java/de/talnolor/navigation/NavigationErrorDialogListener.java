/*
 * Closes the navigation error dialog on its button or on cancel. Whichever way the dialog is
 * dismissed, it returns the app to the map view's parent screen through showStack, reading the
 * manager's package-private app and mapView fields.
 */
package de.talnolor.navigation;

import android.content.DialogInterface;

class NavigationErrorDialogListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
  final NavigationManager manager;

  NavigationErrorDialogListener(NavigationManager manager) {
    this.manager = manager;
  }

  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }

  public void onCancel(DialogInterface dialog) {
    dialog.dismiss();
  }

  public void onDismiss(DialogInterface dialog) {
    manager.app.getTalnolorApp().showStack(manager.mapView.getParentScreen(), null, 9);
  }
}
