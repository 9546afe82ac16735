/*
 * Receives the outcome of resolving a request's locations: either an error with its reason and a
 * possibly null location, or the finished request.
 */
package de.talnolor.data.search;

import de.talnolor.data.Location2;

public interface ResolveCallback {

    void onError(RequestBase request, ResolveStatus reason, Location2 location);

    void onFinished(RequestBase request);

}
