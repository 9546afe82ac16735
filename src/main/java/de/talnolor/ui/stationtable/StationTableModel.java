/*
 * Narrows a departure list by a chosen product class and a set of selected lines, then hands the
 * result to every registered StationTableListener. Each filterDepartures call rebuilds an index
 * from product class to the distinct LineKeys seen. It uses that index to drop selected lines that
 * no longer occur, filters by exact product class and then by line, and returns what it passed to
 * the listeners. The product and the selection persist between calls, so each call starts from the
 * state the last one left.
 */
package de.talnolor.ui.stationtable;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.JourneyItem;
import de.talnolor.util.sort.NaturalOrderComparator;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class StationTableModel {
    private AppEnvironment app;
    private List<StationTableListener> listeners = new ArrayList<>();
    /**
     * Maps product class to its distinct line keys in first-seen order; rebuilt from scratch on
     * each filterDepartures call.
     */
    private AbstractMap<Integer, List<LineKey>> entriesByProduct = new HashMap<>();
    private List<JourneyItem> departures = new ArrayList<>();
    private int product;
    /**
     * Lines picked within the current product; trimmed on each filter pass to keys still present
     * in the index.
     */
    private List<LineKey> selectedEntries = new LinkedList<>();

    public List<LineKey> getSelectedEntries() {
        return selectedEntries;
    }

    public int getProduct() {
        return product;
    }

    public void setProduct(int product) {
        this.product = product;
    }

    public AbstractMap<Integer, List<LineKey>> getEntriesByProduct() {
        return entriesByProduct;
    }

    public List<JourneyItem> filterDepartures() {
        List<JourneyItem> targetDepartures = departures;

        rebuildIndex(departures);

        // With exactly one product class present, that class is chosen automatically, replacing
        // any earlier choice, including none.
        if (entriesByProduct.keySet().size() == 1) {
            product = entriesByProduct.keySet().iterator().next();
        }

        // In this class Integer.MIN_VALUE is the value for "no product chosen". It clears the line
        // selection and returns every departure.
        if (product != Integer.MIN_VALUE) {
            List<LineKey> productKeys = entriesByProduct.get(product);
            if (productKeys != null) {
                // Sorts the index list in place, so callers of getEntriesByProduct see the lines
                // in this order.
                Collections.sort(productKeys, new NaturalOrderComparator());
                List<LineKey> intersectionKeys = entriesByProduct.get(product);
                // A product with a single line leaves nothing to choose, so the selection is
                // intersected with an empty list and cleared, and filterByKeys then returns all of
                // that product's departures.
                if (intersectionKeys.size() == 1) {
                    intersectionKeys = new LinkedList<>();
                }
                selectedEntries = intersectEntries(selectedEntries, intersectionKeys);
                List<JourneyItem> productItems = filterByProduct(product, departures);
                targetDepartures = filterByKeys(selectedEntries, productItems);
            }
            else {
                // The chosen product has no departures in this list, so the choice falls back to
                // none and every departure is returned.
                product = Integer.MIN_VALUE;
            }
        }
        else {
            selectedEntries = new LinkedList<>();
        }

        for (StationTableListener listener : listeners) {
            listener.onDeparturesChanged(targetDepartures);
        }

        return targetDepartures;
    }

    /**
     * Keeps departures whose LineKey equals any of the keys. An empty key list, or a filter that
     * matches nothing, returns the input list unchanged, so a stale selection never empties the
     * table.
     */
    private List<JourneyItem> filterByKeys(List<LineKey> keys,
            List<JourneyItem> currentDepartures) {
        if (!keys.isEmpty()) {
            List<JourneyItem> selectedDepartures = new ArrayList<>();
            for (int i = 0; i < currentDepartures.size() ; i++) {
                JourneyItem departure = currentDepartures.get(i);
                LineKey key = new LineKey(departure, app);
                for (int j = 0; j < keys.size(); j++) {
                    if (key.equals(keys.get(j))) {
                        selectedDepartures.add(departure);
                    }
                }
            }
            if (!selectedDepartures.isEmpty()) {
                currentDepartures = selectedDepartures;
            }
        }
        return currentDepartures;
    }

    /**
     * Matches the product class exactly rather than as a bit test, so a departure with class 6 is
     * not kept for product 2.
     */
    private List<JourneyItem> filterByProduct(int procuctBit
            , List<JourneyItem> allDepartures) {
        List<JourneyItem> departuresList = new ArrayList<>();
        for (int i = 0; i < allDepartures.size() ; i++) {
            JourneyItem departure = allDepartures.get(i);
            if (departure.getProductClass() == procuctBit) {
                departuresList.add(departure);
            }
        }
        return departuresList;
    }

    /**
     * Null or empty input leaves the map empty. LineKey.equals decides duplicates, so two
     * departures with the same label in one product give a single key.
     */
    private void rebuildIndex(List<JourneyItem> departures) {
        entriesByProduct.clear();

        if (departures != null && !departures.isEmpty()) {

            for (int i = 0; i < departures.size(); i++) {
                int departureProduct = departures.get(i).getProductClass();
                LineKey key = new LineKey(departures.get(i), app);

                if (!entriesByProduct.containsKey(departureProduct)) {
                    entriesByProduct.put(departureProduct, new ArrayList<>());
                    entriesByProduct.get(departureProduct).add(key);
                }
                else if (!entriesByProduct.get(departureProduct)
                        .contains(key)) {
                    entriesByProduct.get(departureProduct).add(key);
                }
            }
        }
    }

    /**
     * Keeps the order of the first list; the break adds each entry at most once even if the second
     * list holds it twice.
     */
    private List<LineKey> intersectEntries(List<LineKey> entries
            , List<LineKey> intersectionEntries) {
        List<LineKey> entriesSet = new LinkedList<>();

        for (int i =0; i < entries.size(); i++) {
            for (int j = 0; j < intersectionEntries.size(); j++) {
                if (entries.get(i).equals(intersectionEntries.get(j))) {
                    entriesSet.add(entries.get(i));
                    break;
                }
            }
        }
        return entriesSet;
    }

}
