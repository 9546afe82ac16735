/*
 * When notified, starts a SearchTask for the adapter's current query on a new thread and stores it
 * as the adapter's searchTask.
 */
package de.talnolor.android;

class SearchStartCallback implements CompletionListener {

  final LocationSearchAdapter owner;
  final boolean useCache;

  SearchStartCallback(LocationSearchAdapter adapter, boolean useCache) {
    owner = adapter;
    this.useCache = useCache;
  }

  @Override
  public void onFinished() {

    owner.searchTask = new SearchTask(owner, owner.query, useCache);
    new Thread(owner.searchTask).start();

  }
}
