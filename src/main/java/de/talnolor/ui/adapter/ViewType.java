/*
 * Overview row kinds: a normal connection row, the extra top row and the extra bottom row.
 */
package de.talnolor.ui.adapter;

public enum ViewType {
    NORMAL,
    FIRST,
    LAST
}
