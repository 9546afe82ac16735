/*
 * Click handler for the resume button shown during a pause; each tap calls
 * NavigationManager.resumeOrPause.
 */
package de.talnolor.navigation;

import android.view.View;

class ResumeClickListener implements View.OnClickListener {
  final NavigationManager manager;

  ResumeClickListener(NavigationManager manager) {
    this.manager = manager;
  }

  @Override
  public void onClick(View v) {
    manager.resumeOrPause();
  }
}
