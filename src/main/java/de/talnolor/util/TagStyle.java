/*
 * Tag kinds that ProductTagHandler tracks; PROD_BACKGROUND makes the end tag add a badge span.
 */
package de.talnolor.util;

enum TagStyle {
    PROD_BACKGROUND
}
