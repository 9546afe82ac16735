/*
 * Clears every filter location from the controller's options on click, then has the controller
 * redraw its views so the cleared state shows.
 */
package de.talnolor.ui.stationtable.filter;

import android.view.View;

import de.talnolor.data.Location2;

class ResetFilterListener implements View.OnClickListener {

  final StationTableOptionsView controller;

  ResetFilterListener(StationTableOptionsView controller) {
    this.controller = controller;
  }

  @Override
  public void onClick(View view) {
    controller.options.setFilterLocations((Location2[]) null);
    controller.updateViews();
  }
}
