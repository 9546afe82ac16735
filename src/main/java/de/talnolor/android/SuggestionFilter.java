/*
 * Filter behind the location suggestion list. performFiltering, which Filter runs off the UI
 * thread, merges matches from the adapter's search index, its contact cache and the offline plan.
 * It ranks them with the adapter's comparator and appends the server results held in syncResults.
 * publishResults then copies them into visibleItems on the UI thread. The adapter's query,
 * lastSearch and pendingSearch carry state between passes, so an unchanged query reuses the list
 * already shown.
 */
package de.talnolor.android;

import android.widget.Filter;

import de.talnolor.data.Location2;
import de.talnolor.data.offline.OfflinePlanManager;
import de.talnolor.main.SettingsScreen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Vector;

class SuggestionFilter extends Filter {
  /**
   * Makes the next pass search again even for an unchanged query; it is cleared at the end of
   * every pass.
   */
  private boolean forceSearch;

  final LocationSearchAdapter owner;

  SuggestionFilter(LocationSearchAdapter adapter) {
    super();
    owner = adapter;
  }

@Override
  protected FilterResults performFiltering(CharSequence constraint) {
	  owner.refreshOfflineMode();
    LocationEntryList tempList = null;
    // Searches when the trimmed text has a character, or for any non-null text while the adapter
    // is locked. If lastQueryText is set, an empty-text search runs instead; otherwise favourites
    // are shown.
    if (owner.lastQueryText == null && constraint != null && (constraint.toString().trim().length() >= 1 || owner.locked)) {
      String stxt = constraint.toString().trim();
      // An unchanged query is reused only when no server search is pending, or when the pending
      // one was already merged and recorded as lastSearch.
      if (!this.forceSearch && stxt.equalsIgnoreCase(owner.query) && (owner.pendingSearch != null && owner.pendingSearch.equals(owner.lastSearch) || owner.pendingSearch == null)) {
        // Returning visibleItems itself makes publishResults skip the copy and only notify the
        // listener.
        tempList = owner.visibleItems;
      }
      else {
        tempList = this.searchSuggestions(constraint);
      }
    }
    else {

      if (owner.lastQueryText != null) {
        tempList = this.searchSuggestions("");
      }
      else {
        tempList = this.getFavoriteSuggestions();
        owner.query = "";
      }
    }

    FilterResults fResults = new FilterResults();
    // An empty result becomes a single entry with an empty location, so the count passed on is
    // never zero.
    if (tempList.isEmpty()) {
      tempList = new LocationEntryList(owner);
      tempList.mergeEntry(new LocationEntry(owner, new Location2(""), 0));
    }
    fResults.values = tempList;
    fResults.count = tempList.size();
    this.setForceSearch(false);
    return fResults;
  }

  private LocationEntryList getFavoriteSuggestions() {
    LocationEntryList tempList;
    // When offline or with a product filter, the favourites are copied and filtered by range.
    // Otherwise resultList itself is returned, not a copy.
    if (SettingsScreen.isRmsOffline(owner.app) || owner.productTypes != null) {
      tempList = new LocationEntryList(owner);
      for (int idx = 0, c = owner.resultList.size(); idx < c; idx++) {
        LocationEntry le = (LocationEntry) owner.resultList.get(idx);
        if (owner.isInRange(le.location)) {
          tempList.mergeEntry(le);
        }
      }
    }
    else {
      tempList = owner.resultList;
    }
    return tempList;
  }

  private LocationEntryList searchSuggestions(CharSequence constraint) {
    LocationEntryList tempList = new LocationEntryList(owner);
    // Match positions from the last pass are stored in the shared entries, so every entry is reset
    // before searching.
    resetMatchState(owner.searchIndex);
    resetMatchState(owner.cache);
    owner.query = constraint.toString().trim();

    String stxt = owner.query.toLowerCase();
    // On the lastQueryText path this is called with "", and a reload is then scheduled only while
    // the adapter is locked.
    if (owner.isOnlineSearchEnabled() && (constraint.length() >= 1 || owner.locked)) {

      owner.scheduleReload();

    }
    // With lastQueryText set, the list holds only the server results appended below.
    if (owner.lastQueryText == null) {

      addMatchingSuggestions(owner.searchIndex, tempList, stxt);
      if (owner.matchesProduct(2)) {

        addMatchingSuggestions(owner.cache, tempList, stxt);
      }

      addServerSuggestions(owner.query, tempList);
    }
    Collections.sort(tempList, owner.itemComparator);
    // truncate(4) is applied after sorting and before the server results are appended, so it never
    // touches them.
    tempList.truncate(4);
    // Recording lastSearch here is what lets the reuse test in performFiltering skip a repeated
    // search.
    if (owner.lastQueryText != null || (!SettingsScreen.isRmsOffline(owner.app) && owner.query.equals(owner.pendingSearch))) {
      synchronized (owner.syncResults) {
        tempList.addAll(owner.syncResults);
        owner.lastSearch = owner.pendingSearch;
      }
    }
    return tempList;
  }

  private void resetMatchState(SuggestionIndex index) {
    if (index != null) {
      for (int idx = 0, c = index.size(); idx < c; idx++) {
        SuggestionGroup group = (SuggestionGroup) index.get(idx);
        LocationEntryList lst = group.entries;
        for (int idx2 = 0, c2 = lst.size(); idx2 < c2; idx2++) {
          LocationEntry entry = (LocationEntry) lst.get(idx2);
          entry.reset();
        }
      }
    }
  }

  private void addServerSuggestions(String constraint, LocationEntryList tempList) {
    if (owner.app.getConfig().isOfflineMapUsable()) {
      Location2 loc = new Location2(constraint);
      Vector<Location2> list = OfflinePlanManager.searchByName(loc, owner.searchMode, true, LocationSearchAdapter.maxCoreStations);
      for (int idx = 0, c = list.size(); idx < c; idx++) {
        Location2 cur = list.get(idx);
        if (owner.isInRange(cur)) {
          LocationEntry entry = new LocationEntry(owner, cur, 2);
          // A lone offline hit is marked selected.
          if (c == 1) {
            entry.selected = true;
          }
          entry.typeThird = true;
          // The list position becomes count, so entries with equal scores keep the offline search
          // order under the comparator.
          entry.count = idx;
          tempList.mergeEntry(entry);

        }
      }
    }
  }

  private void addMatchingSuggestions(SuggestionIndex index, LocationEntryList tempList, String stxt) {
    if (index != null) {
      // Each query word is looked up separately, and the per-word lists go to intersectLists.
      // Words are split as the index keys are, but without empty parts, which match nothing.
      String[] stxtParts = stxt.split("\\W+");
      int partCount = stxtParts.length;
      ArrayList<LocationEntryList> matchLists = new ArrayList<LocationEntryList>();
      for (int idx = 0; idx < partCount; idx++) {
        LocationEntryList resultCurrent;
        String stxtCur = stxtParts[idx].trim().toLowerCase();
        resultCurrent = index.search(stxtCur);
        for (int idx2 = 0; idx2 < resultCurrent.size(); idx2++) {
          LocationEntry entryCurrent = (LocationEntry) resultCurrent.get(idx2);

          String entryRep = entryCurrent.name + (entryCurrent.subtitle != null ? entryCurrent.subtitle : "");

          // The first position of the word in name plus subtitle becomes count; "bahn" in
          // "Hauptbahnhof" gives 5. No occurrence gives 100, which ranks the entry after others
          // with the same score. An entry found by several words keeps the position of the last
          // one.
          int pos = entryRep.toLowerCase().indexOf(stxtCur);
          if (pos == -1) {
            pos = 100;
          }
          entryCurrent.count = pos;
        }
        matchLists.add(resultCurrent);
      }
      tempList.addAll(owner.intersectLists(matchLists, stxt));
    }
  }

  @SuppressWarnings("unchecked")
@Override
  protected void publishResults(CharSequence constraint, FilterResults results) {
    // A new list is copied into visibleItems; the same list object only triggers the listener.
    if (results == null || results.values != owner.visibleItems) {
      owner.visibleItems.clear();
      if (results != null && results.count > 0) {
        LocationEntryList filterList = (LocationEntryList) results.values;
        owner.visibleItems.appendAll(filterList);
        // While locked, the adapter is notified only when the selected index is 1.
        if (!owner.locked) {
          owner.notifyDataSetChanged();
        }
        else if (owner.locked && owner.getSelectedIndex() == 1) {
          if (owner.selectionListener != null) {
            owner.selectionListener.onResultsUpdated();
          }
          owner.notifyDataSetChanged();
        }
      }
      else {
        // A null or empty result invalidates the data set.
        owner.notifyDataSetInvalidated();
      }
    }
    else {
      if (owner.selectionListener != null) {
        owner.selectionListener.onResultsUpdated();
      }
    }
  }

  public void setForceSearch(boolean forceFilter) {
    this.forceSearch = forceFilter;
  }
}
