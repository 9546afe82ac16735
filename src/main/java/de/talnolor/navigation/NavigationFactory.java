/*
 * Creates the core navigation engine for one connection as a SimpleNavigationManager and calls its
 * initialize step before returning it. Listeners that callers add to the returned engine are
 * therefore attached only after initialize has been called.
 */
package de.talnolor.navigation;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Connection;
import de.talnolor.data.h.search.ConnectionRequest;
import de.talnolor.navigation.core.NavigationCallback;
import de.talnolor.navigation.core.NavigationManager;

public class NavigationFactory {
  public static NavigationManager create(AppEnvironment app, Connection journey, ConnectionRequest request, NavigationCallback callback) {
    NavigationManager navigationManager = new SimpleNavigationManager(app, journey, request, callback);
    navigationManager.initialize();
    return navigationManager;
  }
}
