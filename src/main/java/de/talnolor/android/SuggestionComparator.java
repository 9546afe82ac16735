/*
 * Orders suggestion entries by descending score, then ascending count, then by name ignoring case.
 * compare casts both arguments to LocationEntry.
 */
package de.talnolor.android;

import java.util.Comparator;

class SuggestionComparator implements Comparator {
  final LocationSearchAdapter owner;

  SuggestionComparator(LocationSearchAdapter adapter) {
    owner = adapter;
  }

  @Override
  public int compare(Object object1, Object object2) {
    return compareSuggestions((LocationEntry) object1, (LocationEntry) object2);
  }

  public int compareSuggestions(LocationEntry first, LocationEntry second) {
    // Scores 5 and 3 give -2, so the entry with score 5 sorts first.
    int val = second.getScore() - first.getScore();
    if (val == 0) {
      val = first.count - second.count;
    }
    if (val == 0) {
      return first.name.compareToIgnoreCase(second.name);
    }
    return val;
  }
}
