/*
 * Click handler that replaces the owner's request with a new one keeping only station, date/time
 * and departure flag, then schedules an option description update.
 */
package de.talnolor.ui.stationtable.overview;

import android.view.View;

import de.talnolor.data.search.stationtable.RequestData;

class ResetRequestListener implements View.OnClickListener {

  final StationTableRequestScreen owner;

  ResetRequestListener(StationTableRequestScreen owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.request = new RequestData(owner.request.getStation(), owner.request.getDateTime(), owner.request.isDeparture());

    owner.postUiUpdate();
  }
}
