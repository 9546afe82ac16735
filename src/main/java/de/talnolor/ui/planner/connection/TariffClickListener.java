/*
 * Opens a tariff list screen for the details screen's connection and passes the details screen
 * both as its caller and to showScreen.
 */
package de.talnolor.ui.planner.connection;

import android.view.View;

import de.talnolor.tariff.TariffListScreen;

class TariffClickListener implements View.OnClickListener{

    final ConnectionDetailsScreen screen;

    TariffClickListener(ConnectionDetailsScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        TariffListScreen tariffScreen = new TariffListScreen(screen.talnolorContext, screen, screen.connection);
        screen.talnolorContext.getTalnolorApp().showScreen(tariffScreen, screen, 7);
    }
}
