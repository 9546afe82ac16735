/*
 * Search button handler: starts an immediate online search unless ONLINE_SEARCH_STATION is "0".
 */
package de.talnolor.framework;

import android.view.View;

class SearchClickListener
  implements View.OnClickListener
{
  final StationSearchDialog owner;

  SearchClickListener(StationSearchDialog owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(View v)
  {
    this.owner.attachToDialog();
  }
}
