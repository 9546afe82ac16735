/*
 * Declares an empty package-private class without fields or methods.
 */
package de.talnolor.ui.location.products;

class Placeholder {

}
