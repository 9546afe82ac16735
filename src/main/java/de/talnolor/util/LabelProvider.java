/*
 * Supplies a text label for display through a single getLabel call.
 */
package de.talnolor.util;

public interface LabelProvider {
    String getLabel();
}
