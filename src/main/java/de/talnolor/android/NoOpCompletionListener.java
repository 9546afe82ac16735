/*
 * Completion listener that does nothing when notified; it only holds the adapter.
 */
package de.talnolor.android;

class NoOpCompletionListener implements CompletionListener {
  final LocationSearchAdapter owner;

  NoOpCompletionListener(LocationSearchAdapter adapter) {
    owner = adapter;
  }

  @Override
  public void onFinished() {
  }
}
