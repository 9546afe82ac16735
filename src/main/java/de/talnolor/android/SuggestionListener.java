package de.talnolor.android;

/**
 * onResultsUpdated is called by SuggestionFilter when filtering reuses the list or, while locked,
 * index 1 is selected.
 */
public interface SuggestionListener {

  /**
   * Called when the result list has been updated.
   */
  void onResultsUpdated();

  void onLoadingStateChanged();

  void onProgressChanged(int progress);

}
