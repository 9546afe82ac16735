/*
 * Single-method callback that is handed one value of type T.
 */
package de.talnolor.util;

public interface Callback<T> {
    void accept(T callable);
}
