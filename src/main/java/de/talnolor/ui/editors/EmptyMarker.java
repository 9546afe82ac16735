/*
 * Declares no fields or methods of its own.
 */
package de.talnolor.ui.editors;

class EmptyMarker {
}
