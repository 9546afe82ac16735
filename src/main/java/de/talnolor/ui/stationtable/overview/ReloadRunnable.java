/*
 * Runnable posted to the UI thread that tells the owner screen's current search callback to
 * refresh.
 */
package de.talnolor.ui.stationtable.overview;

class ReloadRunnable implements Runnable {

  final StationTableRequestScreen owner;

  ReloadRunnable(StationTableRequestScreen owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    owner.searchCallback.refresh();
  }
}
