/*
 * Dialog button handler that ignores which button was pressed and opens a new connection request
 * fragment through the app; the journey-lost dialog uses it for its yes button.
 */
package de.talnolor.navigation;

import android.content.DialogInterface;

import de.talnolor.main.TalnolorApp;
import de.talnolor.ui.planner.connection.ConnectionRequestFragment;

final class ConnectionSearchListener implements DialogInterface.OnClickListener {
  final TalnolorApp app;

  ConnectionSearchListener(TalnolorApp app) {
    this.app = app;
  }


  @Override
  public void onClick(DialogInterface dialog, int which) {
    ConnectionRequestFragment f = new ConnectionRequestFragment(app);
    app.showFragment(f, null, "connection", 12, true);
  }
}
