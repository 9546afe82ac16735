/*
 * Hooks around a request: start and finish notices, plus a request taking headers, a cache flag
 * and a save name.
 */
package de.talnolor.main;

import java.util.Hashtable;

public interface RequestHandler {
    void onStart();
    void onFinish();
    boolean request(String url, Hashtable<String, String> headers, boolean cacheable, String saveAs);
}
