package de.talnolor.framework;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener2
  implements DialogInterface.OnKeyListener
{
  final StationSearchDialog owner;

  BackKeyListener2(StationSearchDialog paramStationSearchDialog)
  {
    this.owner = paramStationSearchDialog;
  }

  @Override
  public boolean onKey(DialogInterface paramDialogInterface, int paramInt, KeyEvent paramKeyEvent)
  {
    // Only ACTION_DOWN (0) of KEYCODE_BACK (4) is handled, so the up event does not trigger a
    // second back. Other keys keep their default handling.
    return (paramInt == 4) && (paramKeyEvent.getAction() == 0) ? this.owner.handleBack() : false;
  }
}
