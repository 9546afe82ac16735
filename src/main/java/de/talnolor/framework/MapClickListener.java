/*
 * Map button handler: forwards a click to the dialog's onCommand with showMapCommand and the
 * dialog as sender, which opens the map screen.
 */
package de.talnolor.framework;

import android.view.View;

class MapClickListener
  implements View.OnClickListener
{
  final StationSearchDialog owner;

  MapClickListener(StationSearchDialog owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(View v)
  {
    this.owner.onCommand(this.owner.showMapCommand, this.owner);
  }
}
