/*
 * Timer task that calls startSearch(false) on the adapter, then cancels the adapter's debounce
 * timer.
 */
package de.talnolor.android;

import java.util.TimerTask;

class HidePopupTask extends TimerTask {
  final LocationSearchAdapter owner;

  HidePopupTask(LocationSearchAdapter adapter) {
    owner = adapter;
  }

  @Override
  public void run() {
    owner.startSearch(false);
    owner.debounceTimer.cancel();
  }
}
