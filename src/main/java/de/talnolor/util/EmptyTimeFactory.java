/*
 * Ignores its argument and always returns a newly constructed DateTime.
 */
package de.talnolor.util;

import de.talnolor.data.DateTime;

public class EmptyTimeFactory {
    public static DateTime createTime(DateTime time) {
        return new DateTime();
    }
}
