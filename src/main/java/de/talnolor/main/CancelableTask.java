/*
 * Contract for a task that takes string results, exposes its HttpFetcher and reports cancellation.
 */
package de.talnolor.main;

import de.talnolor.fetch.HttpFetcher;

public interface CancelableTask {
    void onResult(String data);
    HttpFetcher getRequest();
    boolean isCancelled();
}
