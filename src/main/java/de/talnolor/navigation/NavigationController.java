/*
 * Keeps a connection details screen in step with a core navigation engine and gives the screen's
 * code simple queries and commands on that engine. The constructor registers the controller as an
 * engine listener. From then on, each start, pause, resume and stop event becomes a
 * setNavigationMode call on the screen. Position, progress and section callbacks are ignored.
 */
package de.talnolor.navigation;

import de.talnolor.navigation.core.NavigationManager;
import de.talnolor.navigation.core.NavigationEvent;
import de.talnolor.navigation.core.NavigationListener;
import de.talnolor.ui.planner.connection.ConnectionDetailsScreen;

public class NavigationController implements NavigationListener {

  private ConnectionDetailsScreen detailsScreen;
  private NavigationManager engine;

  public NavigationController(ConnectionDetailsScreen detailsScreen, NavigationManager navigationEngine) {
    this.detailsScreen = detailsScreen;
    this.engine = navigationEngine;

    // Registering in the constructor means events reach the screen from construction on, with no
    // separate setup call.
    this.engine.addListener(this);
  }

  public boolean isStarted() {
    return engine.isRunning();
  }

  /**
   * Combines two engine flags, started and not stopped, whereas isStarted asks the engine's
   * isRunning.
   */
  public boolean canResume() {
    return engine.isStarted() && !engine.isStopped();
  }

  public boolean isPaused() {
    return engine.isPaused();
  }

  public void pauseIfStarted() {
    if (engine.isRunning()) {
      engine.pauseNavigation();
    }
  }

  public void resumeIfPaused() {
    if (engine.isPaused()) {
      engine.resumeNavigation();
    }
  }

  public boolean isStopped() {
    return engine.isStopped();
  }

  public void stop() {
    engine.stopNavigation();
  }

  public NavigationManager getEngine() {
    return engine;
  }

  @Override
  public void onPosition(double latitude, double longitude, double altitude, int progress) {
    // nothing to do
  }
  @Override
  public void onProgress(int progress) {
    // nothing to do
  }

  @Override
  public void onSectionChanged(int sectionIndex, int routeIndex) {
    // nothing to do
  }

  @Override
  public boolean onEvent(NavigationEvent event) {
    // The first flag passed is true for started, paused and resumed and false only for stopped,
    // while the second is true only for paused. Other events leave the screen unchanged, and every
    // event returns true.
    switch (event) {
      case NAVIGATION_STARTED:
        detailsScreen.setNavigationMode(true, false);
        break;
      case NAVIGATION_PAUSED:
        detailsScreen.setNavigationMode(true, true);
        break;
      case NAVIGATION_RESUMED:
        detailsScreen.setNavigationMode(true, false);
        break;
      case NAVIGATION_STOPPED:
        detailsScreen.setNavigationMode(false, false);
        break;

      default:
        break;
    }
    return true;
  }
}
