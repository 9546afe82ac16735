package de.talnolor.fetch;

/**
 * Mode of a sendRequest
 * @see ResultLoader
 */
public enum RequestMode {
    /**
     * Each value needs a case in both ResultLoader.buildRequest and ResultLoader.applyResult.
     */
    DETAIL, GRAPH
}
