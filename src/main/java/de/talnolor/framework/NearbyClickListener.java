/*
 * Nearby button handler: forwards a click to onCommand with nearbyCommand, which resolves the
 * stored position and starts a list search.
 */
package de.talnolor.framework;

import android.view.View;

class NearbyClickListener
  implements View.OnClickListener
{
  final StationSearchDialog owner;

  NearbyClickListener(StationSearchDialog owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(View v)
  {
    this.owner.onCommand(this.owner.nearbyCommand, this.owner);
  }
}
