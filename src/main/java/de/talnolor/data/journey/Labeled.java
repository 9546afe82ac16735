/*
 * Declares a single getter for types that expose a text label.
 */
package de.talnolor.data.journey;

public interface Labeled {

	public abstract String getLabel();

}
