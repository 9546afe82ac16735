/*
 * Click handler that builds a LocationSearchScreen from the controller's app environment,
 * framework fragment and products picker, with filter type 1 and stations turned off. It then
 * shows that screen through the app's showView.
 */
package de.talnolor.ui.stationtable.filter;

import android.view.View;

import de.talnolor.ui.editors.LocationSearchScreen;

class ProductFilterDialogListener implements View.OnClickListener {

  final StationTableOptionsView controller;

  ProductFilterDialogListener(StationTableOptionsView controller) {
    this.controller = controller;
  }

  @Override
  public void onClick(View view) {
    LocationSearchScreen searchScreen =
        new LocationSearchScreen(controller.app, controller.framework, controller.productsPicker, 300)
            .setFilterTypes(new int[] {1})
            .setStationsEnabled(false);
    controller.app.getTalnolorApp().showView(searchScreen, controller.framework, 7);
  }
}
