/*
 * Gives the take-me-there product table resources fixed names in this package, as plain int
 * resource ids; the private constructor keeps the class from being instantiated.
 */
package de.talnolor.res;

import de.talnolor.android.vvw.R;

/**
 * The product tables of the take-me-there icons.
 */
public final class ArrayIds {

    public static final int productNames = R.array.haf_takemethere_names;
    public static final int productLabels = R.array.haf_takemethere_labels;
    public static final int productIcons = R.array.haf_takemethere_icons;
    public static final int defaultProducts = R.array.haf_takemethere_defaults;
    public static final int specialProducts = R.array.haf_takemethere_specials;
    public static final int productSymbols = R.array.haf_takemethere_symbols;

    private ArrayIds() {
    }
}
