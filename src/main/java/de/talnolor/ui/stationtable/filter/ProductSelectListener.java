/*
 * On click, reads the product bits from the controller's options and opens a
 * ProductSelectionScreen seeded with them, falling back to configured default bits when the
 * options select no product.
 */
package de.talnolor.ui.stationtable.filter;

import android.view.View;

import de.talnolor.app.AppConfig;
import de.talnolor.ui.editors.ProductSelectionScreen;
import de.talnolor.util.StringCodec;

class ProductSelectListener implements View.OnClickListener {

  final StationTableOptionsView controller;

  ProductSelectListener(StationTableOptionsView controller) {
    this.controller = controller;
  }

  @Override
  public void onClick(View view) {
    AppConfig config = AppConfig.getInstance2();

    int products = StringCodec.parseReversedBinary(controller.options.getProducts());

    // Zero means no bit is set; the station-table default is tried first, then the connection
    // default. If both are also 0, the screen opens with 0.
    if (products == 0) {
      products = config.getStationTableProductBits();
    }
    if (products == 0) {
      products = config.getConnectionProductBits();
    }
    ProductSelectionScreen
        productScreen = new ProductSelectionScreen<>(controller.app, controller.framework, products, controller.options, controller);
    controller.app.getTalnolorApp().showView(productScreen, controller.framework, 7);
  }
}
