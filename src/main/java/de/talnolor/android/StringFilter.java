/*
 * Predicate that decides whether a single string value is accepted.
 */
package de.talnolor.android;

public interface StringFilter  {
    public boolean accept(String value);
}
