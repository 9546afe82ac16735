/*
 * Suggestion listener that reacts only to progress changes, showing the search screen's progress
 * display while the new state is 2 and hiding it otherwise.
 */
package de.talnolor.ui.editors;

import de.talnolor.android.SuggestionListener;

class FilterStatusListener implements SuggestionListener {
    final LocationSearchScreen owner;

    FilterStatusListener(LocationSearchScreen owner) { this.owner = owner; }

    @Override public void onResultsUpdated() {}

    @Override public void onLoadingStateChanged() {}

    @Override public void onProgressChanged(int newState) {
        owner.setProgressVisible(newState == 2);
    }
}
