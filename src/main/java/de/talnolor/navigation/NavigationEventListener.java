/*
 * Drives the map and screen chrome from core engine callbacks for one NavigationManager. Position
 * and progress callbacks update the cached coordinates, direction value and zoom, then re-center
 * the map each time. Lifecycle events hide or show the action bar, the resume button and the
 * direction arrow, and refresh the navigation header. Two failure events get dialogs: a failed
 * internal re-route stops navigation and explains why, and a lost journey on a vehicle leg shows
 * the journey-lost prompt.
 */
package de.talnolor.navigation;

import android.app.AlertDialog;
import android.view.View;

import de.talnolor.android.vvw.R;
import de.talnolor.data.Journey;
import de.talnolor.data.Leg;
import de.talnolor.navigation.core.NavigationEvent;
import de.talnolor.navigation.core.NavigationListener;

class NavigationEventListener implements NavigationListener {
  final NavigationManager manager;
  /**
   * Last value from onProgress, passed to the map both as the current direction and to animateTo;
   * it is -1 until onProgress first runs.
   */
  private int currentProgress;
  /**
   * Coordinates in microdegrees, that is degrees times one million. Both stay -1 until the first
   * onPosition, so a progress update before that passes -1, -1 to the map.
   */
  private int currentLatE6;
  private int currentLonE6;

  private float zoom;

  NavigationEventListener(NavigationManager manager) {
    this.manager = manager;
    currentProgress = -1;
    currentLatE6 = -1;
    currentLonE6 = -1;
    // Default zoom, kept until onPosition reports a positive progress.
    zoom = 17.5f;
  }

  public void onPosition(double latitude, double longitude, double altitude, int progress) {
    // The int cast truncates toward zero, so a latitude of 52.5200019 becomes 52520001.
    currentLatE6 = (int) (1000000 * latitude);
    currentLonE6 = (int) (1000000 * longitude);

    // The progress argument of onPosition is taken as the new zoom; zero or negative values keep
    // the previous zoom.
    if (progress > 0) {
      zoom = progress;
    }

    updateMap();
  }

  public void onProgress(int progress) {
    currentProgress = progress;
    updateMap();
  }

  private void updateMap() {
    // Every position or progress update sets the current position and direction and animates the
    // map again.
    manager.mapController.setCurrentPosition(currentLatE6, currentLonE6);
    manager.mapController.setCurrentDirection(currentProgress);
    // The 17.5 fallback is the same value as the constructor's default zoom.
    manager.mapController.animateTo(currentLatE6, currentLonE6, zoom > 0 ? zoom : 17.5f, 45f, currentProgress, true);
  }

  public boolean onEvent(NavigationEvent event) {

    // The resume button may be absent from the layout, so each use is null checked. The map's own
    // view stays when the page switch destroys the map for the list, where the navigation goes on.
    View resetView = manager.mapView.getContentView().findViewById(R.id.button_nav_resume);

    switch (event) {
      case NAVIGATION_STARTED:
        // Starting and resuming hide the action bar and only stopping shows it again, so it stays
        // hidden while paused.
        manager.app.getTalnolorApp().getSupportActionBar().hide();

        manager.mapView.updateNavigationHeader();
        manager.mapView.setArrowDisabled(true);

        if (resetView != null) {
          resetView.setVisibility(View.GONE);
        }
        break;
      case NAVIGATION_PAUSED:
        if (resetView != null) {
          resetView.setVisibility(View.VISIBLE);
          // A new ResumeClickListener is attached on each pause; a tap calls resumeOrPause on the
          // manager.
          resetView.setOnClickListener(new ResumeClickListener(manager));
        }

        manager.mapView.updateNavigationHeader();
        break;
      case NAVIGATION_RESUMED:
        manager.app.getTalnolorApp().getSupportActionBar().hide();

        if (resetView != null) {
          resetView.setVisibility(View.GONE);
        }

        manager.mapView.updateNavigationHeader();
        break;
      case NAVIGATION_STOPPED:
        manager.app.getTalnolorApp().getSupportActionBar().show();

        manager.mapView.setArrowDisabled(false);

        if (resetView != null) {
          resetView.setVisibility(View.GONE);
        }

        manager.mapView.updateNavigationHeader();
        break;

      case INTERNAL_RE_ROUTING_FAILED:
        // The engine is stopped and the dialog shown only when the engine is running; otherwise
        // the event does nothing.
        if (manager.engine.isRunning()) {
          manager.engine.stopNavigation();

          AlertDialog.Builder xdialog = new AlertDialog.Builder(manager.app.getContext());

          xdialog.setTitle(R.string.haf_navifation_walk_deviation_cancel_title);
          xdialog.setMessage(R.string.haf_navifation_walk_deviation_cancel_message);

          xdialog.setPositiveButton(R.string.haf_ok, null);
          xdialog.show();
        }
        break;

      case JOURNEY_LOST:
        // The leg at the engine's current section index decides the outcome. Only a Journey leg
        // triggers the prompt, passed as the Departure that showJourneyLost takes; other leg types
        // are ignored.
        Leg leg = manager.engine.getConnection().getSection(manager.engine.getSectionIndex());
        if (leg instanceof Journey) {
          NavigationDialogs.showJourneyLost(manager.app.getContext(), manager.app.getTalnolorApp(), (Journey) leg);
        }
        break;
    }
    // Every event returns true, whether or not a case handled it.
    return true;
  }

  @Override
  public void onSectionChanged(int sectionIndex, int routeIndex) {
    // nothing to do
  }
}
