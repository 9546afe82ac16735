/*
 * Empty marker interface that declares no methods.
 */
package de.talnolor.data;

public interface ExtraMarker {

}
