package de.talnolor.framework;

import android.view.View;

class NearbyClickListener
  implements View.OnClickListener
{
  final StationSearchDialog owner;

  NearbyClickListener(StationSearchDialog paramStationSearchDialog)
  {
    this.owner = paramStationSearchDialog;
  }

  @Override
  public void onClick(View paramView)
  {
    // Shares its path with the menu command, so both behave the same.
    this.owner.onCommand(this.owner.nearbyCommand, this.owner);
  }
}
