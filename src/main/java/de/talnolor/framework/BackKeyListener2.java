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
    // Only ACTION_DOWN of KEYCODE_BACK is handled, so the up event does not trigger a
    // second back. Other keys keep their default handling.
    return (paramInt == KeyEvent.KEYCODE_BACK) && (paramKeyEvent.getAction() == KeyEvent.ACTION_DOWN) ? this.owner.handleBack() : false;
  }
}
