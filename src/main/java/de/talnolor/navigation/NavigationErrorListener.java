/*
 * Turns failed state changes reported by the core engine into an error dialog. For each status it
 * picks a base message from resources. It appends a detail sentence when the engine supplied a
 * non-empty error text. It then hands the result to NavigationManager.showError, so each report
 * produces exactly one dialog.
 */
package de.talnolor.navigation;

import android.content.res.Resources;
import android.support.annotation.Nullable;

import de.talnolor.android.vvw.R;
import de.talnolor.navigation.core.NavigationActionResult;
import de.talnolor.navigation.core.NavigationStateListener;

class NavigationErrorListener implements NavigationStateListener {
  final NavigationManager manager;

  NavigationErrorListener(NavigationManager manager) {
    this.manager = manager;
  }

  public void onStateChanged(NavigationActionResult status, @Nullable String errorMessage) {
    String message;

    Resources resources = manager.app.getContext().getResources();

    // NOT_STARTED, NOT_PAUSED and NOT_RESUMED each get their own texts; any other status value
    // falls to the generic default message.
    switch (status) {
      case NOT_STARTED:
        message = resources.getString(R.string.haf_error_navigation_start);

        // Example: NOT_STARTED with errorMessage "timeout" yields the start error text followed by
        // the additional text formatted with "timeout", while null or "" adds nothing.
        if (errorMessage != null && errorMessage.length() > 0) {
          message += resources.getString(R.string.haf_error_navigation_start_additional, errorMessage);
        }

        manager.showError(message);
        break;
      case NOT_PAUSED:
        message = resources.getString(R.string.haf_error_navigation_pause);

        if (errorMessage != null && errorMessage.length() > 0) {
          message += resources.getString(R.string.haf_error_navigation_pause_additional, errorMessage);
        }

        manager.showError(message);
        break;
      case NOT_RESUMED:
        message = resources.getString(R.string.haf_error_navigation_resume);

        if (errorMessage != null && errorMessage.length() > 0) {
          message += resources.getString(R.string.haf_error_navigation_resume_additional, errorMessage);
        }

        manager.showError(message);
        break;
      default:
        message = resources.getString(R.string.haf_error_navigation_default);

        if (errorMessage != null && errorMessage.length() > 0) {
          message += resources.getString(R.string.haf_error_navigation_default_additional, errorMessage);
        }

        manager.showError(message);
        break;
    }
  }
}
