package de.talnolor.data.h.search;

import de.talnolor.data.search.RequestHolder;

/**
 * Fixes RequestHolder to ConnectionRequest and adds no members.
 */
public interface TalnolorRequest extends RequestHolder<ConnectionRequest> {
	// empty
}
