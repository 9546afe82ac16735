/*
 * UI-thread task that shows the owner's station name in the station input, or clears the input
 * when no station is set.
 */
package de.talnolor.ui.stationtable.overview;

class StationTextUpdater implements Runnable {

  final StationTableRequestScreen owner;

  StationTextUpdater(StationTableRequestScreen owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    // stationInput is not checked here because updateStationText posts this task only when the
    // input exists.
    if (owner.request.getStation() == null) {
      owner.stationInput.setText(null);
    } else {
      owner.stationInput.setText(owner.request.getStation().getName());
    }
  }
}
