package de.talnolor.data.h.search;

import de.talnolor.data.search.SearchRequest;

/**
 * Fixes SearchRequest to ConnectionRequest and adds no members.
 */
public interface TalnolorRequest extends SearchRequest<ConnectionRequest> {
	// empty
}
