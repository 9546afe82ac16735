/*
 * Receives the outcome of engine initialization for a NavigationManager. On success it refreshes
 * the map's navigation preview and starts navigation. On failure it shows an error dialog built
 * from resource text plus any detail message.
 */
package de.talnolor.navigation;

import android.content.res.Resources;

import de.talnolor.android.vvw.R;
import de.talnolor.navigation.core.NavigationCallback;

class NavigationInitCallback implements NavigationCallback {
  final NavigationManager manager;

  NavigationInitCallback(NavigationManager manager) {
    this.manager = manager;
  }


  @Override
  public void onDone() {
    manager.mapView.refreshNavigationPreview();

    // Starting only when the engine is not yet started keeps a repeated onDone from restarting
    // navigation.
    if (!manager.engine.isStarted()) {
      manager.engine.startNavigation();
    }
  }

  @Override
  public void onError(String message) {
    Resources resources = manager.app.getContext().getResources();

    String message2 = resources.getString(R.string.haf_error_navigation_init);

    if (message != null && message.length() > 0) {
      message2 += resources.getString(R.string.haf_error_navigation_init_additional, message);
    }

    manager.showError(message2);
  }
}
