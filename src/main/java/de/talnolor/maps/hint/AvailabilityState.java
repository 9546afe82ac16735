/*
 * Three-valued state for an optional feature, which LiveMapSettings persists by ordinal.
 */
package de.talnolor.maps.hint;

public enum AvailabilityState {
	NotAvailable, Activated, Deactivated
}
