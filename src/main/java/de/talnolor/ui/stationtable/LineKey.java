/*
 * Identifies a line by the label a departure shows in the line filter. That label is the
 * departure's name or its category, chosen per product class from two flag strings in the app
 * config. Keys compare and test equality by that label alone.
 */
package de.talnolor.ui.stationtable;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.JourneyItem;

public class LineKey implements Comparable {
    private static String productFilterNames;
    private static String productFilterCategories;

    private String name;

    @Override
    public int compareTo(Object o) {
        LineKey other = (LineKey) o;
        return compareName(other);
    }

    public LineKey(JourneyItem departure, AppEnvironment app) {
        // Turns the product bit into an index into the flag strings: a class of 1 gives position
        // 0, and a class of 2 gives position 1. A '1' in the name string wins over the category
        // string, and if neither holds '1', name stays null.
        int productPosition = (int) (Math.log(departure.getProductClass()) /
                Math.log(2));
        productFilterNames = app
                .getConfig().getString("PRODUCT_FILTER_NAME");
        productFilterCategories = app.getConfig()
                .getString("PRODUCT_FILTER_CATEGORY");
        if (productFilterNames.charAt(productPosition) == '1') {
            this.name = departure.getName();
        }
        else if (productFilterCategories.charAt(productPosition) == '1') {
            this.name = departure.getCategory();
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LineKey && name.equals(((LineKey) o).name);
    }

    @Override
    public String toString() {
        return name;
    }

    public int compareName(LineKey other) {
        return name.compareTo(other.name);
    }
}
