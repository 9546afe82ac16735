/*
 * Bundles departures that share name, origin, direction and stop name into one row, with the first
 * departure as the group's reference for matching and ordering. The owning adapter supplies
 * arrivalMode, which picks origin or direction as a tie-breaker when groups are sorted.
 */
package de.talnolor.ui.stationtable.filter;

import android.support.annotation.NonNull;

import de.talnolor.data.JourneyItem;
import de.talnolor.framework.AppTools;

import java.util.LinkedList;
import java.util.List;

class EntryGroup implements Comparable {
    List<JourneyItem> departures;
    /**
     * Read only for its arrivalMode during comparison.
     */
    final GroupedStationTableAdapter owner;

    @Override
    public int compareTo(Object o) {
        return compareWith((EntryGroup) o);
    }

    public EntryGroup(GroupedStationTableAdapter owner, JourneyItem departure) {
        super();
        this.owner = owner;
        departures = new LinkedList<>();
        departures.add(departure);
    }

    public JourneyItem getFirst() {
        return departures.get(0);
    }

    /**
     * Matches only against the first departure. A non-match leaves the group untouched, so the
     * caller can try the next group or start a new one.
     */
    public boolean tryAdd(JourneyItem entry) {
        boolean isAdded = false;
        if (isSameDeparture(getFirst(), entry)) {
            isAdded = true;
            departures.add(entry);
        }
        return isAdded;
    }

    private boolean isSameDeparture(JourneyItem entry1, JourneyItem entry2) {
        return equalStrings(entry1.getName(), entry2.getName())
                && equalStrings(entry1.getOrigin(), entry2.getOrigin())
                && equalStrings(entry1.getDirection(), entry2.getDirection())
                && equalStrings(entry1.getSection().getLocation().getName(),
                entry2.getSection().getLocation().getName());
    }

    /**
     * Two nulls count as equal; one null and one string do not.
     */
    private boolean equalStrings(String first, String second) {
        return (first == null && second == null) || (first != null && second != null && first
                .equals(second));
    }

    public int compareWith(@NonNull EntryGroup other) {

        // The lower product class sorts first: classes 2 and 8 give -6.
        int result = getFirst().getProductClass() - other.getFirst().getProductClass();
        if (result == 0) {
            String thisName = getFirst().getName();
            String otherName = other.getFirst().getName();
            int thisLength = thisName.length();
            int otherLength = otherName.length();

            int thisIdx = 0;
            int otherIdx = 0;

            // Walks both names token by token, each index advancing by the length of the token
            // just read; the loop ends when either name runs out.
            while (thisIdx < thisLength && otherIdx < otherLength) {
                final String thisToken = AppTools.readToken(thisName, thisLength, thisIdx);
                thisIdx += thisToken.length();
                final String otherToken = AppTools.readToken(otherName, otherLength, otherIdx);
                otherIdx += otherToken.length();

                // When both tokens start with a digit, the shorter token sorts first, so tokens 9
                // and 12 give 1 minus 2, which is -1. Tokens of equal length then differ at their
                // first unequal character.
                if (AppTools.isDigit(thisToken.charAt(0)) && AppTools.isDigit(otherToken.charAt(0))) {
                    final int tl = thisToken.length();
                    result = tl - otherToken.length();
                    if (result == 0) {  // keine unterschiedliche Anzahl von Ziffern -> Stringcompare gehen
                        for (int i = 0; i < tl; i++) {
                            char ch1 = thisToken.charAt(i);
                            char ch2 = otherToken.charAt(i);
                            result = ch1 - ch2;
                            if (result != 0) {
                                break;
                            }
                        }
                    }
                } else {
                    result = AppTools.compareCollated(thisToken, otherToken);
                }

                if (result != 0) {
                    break;
                }
            }

            // If the names tie so far, arrival mode compares origins and otherwise directions. If
            // those tie too, the shorter name sorts first.
            if (result == 0) {
                final String lastThisDirection = owner.arrivalMode ? getFirst().getOrigin() : getFirst().getDirection();
                final String lastOtherDirection = owner.arrivalMode ? other.getFirst().getOrigin() : other.getFirst().getDirection();
                result = AppTools.compareCollated(lastThisDirection, lastOtherDirection);
                if (result == 0) {
                    result = thisLength - otherLength;
                }
            }

        }

        return result;
    }
}
