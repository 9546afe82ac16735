package de.talnolor.framework;

import android.view.View;

class SearchClickListener
  implements View.OnClickListener
{
  final StationSearchDialog owner;

  SearchClickListener(StationSearchDialog paramStationSearchDialog)
  {
    this.owner = paramStationSearchDialog;
  }

  @Override
  public void onClick(View paramView)
  {
    // The search button only starts an online search.
    this.owner.attachToDialog();
  }
}
