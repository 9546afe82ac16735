/*
 * Receives clicks on line status rows from the products list and opens a LineInfoScreen for the
 * clicked HimMessage, navigating there with the station screen's parent screen.
 */
package de.talnolor.ui.location.stationinfo;

import android.view.View;

import de.talnolor.data.impl.HimMessage;
import de.talnolor.ui.editors.LineInfoScreen;
import de.talnolor.ui.location.products.OnProductClickListener;

class ProductClickHandler implements OnProductClickListener {
    final StationInfoFragment screen;

    ProductClickHandler(StationInfoFragment screen) {
        this.screen = screen;
    }

    @Override
    public void onProductClick(View view, HimMessage product) {
        LineInfoScreen dScreen = new LineInfoScreen(this.screen.talnolorContext, screen.parentScreen, product);
        this.screen.talnolorContext.getTalnolorApp().navigate(
                dScreen, screen.parentScreen, 7);
    }
}
