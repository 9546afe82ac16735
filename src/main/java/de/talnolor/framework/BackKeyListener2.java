package de.talnolor.framework;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener2
  implements DialogInterface.OnKeyListener
{
  final StationSearchDialog owner;

  BackKeyListener2(StationSearchDialog owner)
  {
    this.owner = owner;
  }

  @Override
  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    // Only ACTION_DOWN of KEYCODE_BACK is handled, so the up event does not trigger a
    // second back. Other keys keep their default handling.
    return (keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN) ? this.owner.handleBack() : false;
  }
}
