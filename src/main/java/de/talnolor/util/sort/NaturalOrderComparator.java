/*
 * Compares any two objects by their toString text, token by token using TextFormatter, so that
 * numeric tokens sort by value. Both arguments must be non-null, because toString is called on
 * each.
 */
package de.talnolor.util.sort;

import de.talnolor.util.TextFormatter;

import java.math.BigInteger;
import java.util.Comparator;

public class NaturalOrderComparator implements Comparator<Object> {
    @Override
    public int compare(Object first, Object second) {
        String text1 = first.toString();
        String text2 = second.toString();

        int length1 = text1.length();
        int length2 = text2.length();

        int offset1 = 0, offset2 = 0, diff = 0;

        while (offset1 < length1 && offset2 < length2) {
            String token1 = TextFormatter.readToken(text1, length1, offset1);
            offset1 += token1.length();

            String token2 = TextFormatter.readToken(text2, length2, offset2);
            offset2 += token2.length();

            if (TextFormatter.isDigit(token1.charAt(0))
                    && TextFormatter.isDigit(token2.charAt(0))) {
                // Tokens that both start with a digit are compared as BigInteger, so tokens of any
                // length work and 9 sorts before 10.
                diff = new BigInteger(token1).compareTo(new BigInteger(token2));
            } else {
                diff = TextFormatter.compareTexts(token1, token2);
            }

            if (diff != 0) {
                return diff;
            }
        }
        // When every compared token ties, the longer whole text sorts after the shorter one, so ab
        // comes before abc.
        diff = length1 - length2;
        return diff;
    }
}
