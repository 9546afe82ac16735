/*
 * Empties the search field through setQuery, which also shows the voice button again and hides the
 * clear button.
 */
package de.talnolor.framework;

import android.view.View;

class ClearInputClickListener
  implements View.OnClickListener
{
  final StationSearchDialog owner;

  ClearInputClickListener(StationSearchDialog owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(View v)
  {
    this.owner.setQuery("");
  }
}
