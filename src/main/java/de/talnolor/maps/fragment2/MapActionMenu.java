/*
 * Builds the map screen's action bar entries and handles their commands. Mark position is added
 * once, when the settings allow it. Location search and the settings entry change only when the
 * two update methods run. Each command opens a search screen or a settings dialog, starts reverse
 * geocoding of the map center, or steps the flyout back. Anything not handled here goes to the
 * position handler and then to the parent handler.
 */
package de.talnolor.maps.fragment2;

import android.content.res.Resources;

import de.talnolor.android.vvw.R;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.app.AppEnvironment;
import de.talnolor.maps.hint.HintProvider;
import de.talnolor.maps.hint.MapContext;
import de.talnolor.maps.hints.MapState;
import de.talnolor.maps.flyout.Flyout;
import de.talnolor.ui.editors.LocationSearchScreen;
import de.talnolor.util.StartupScreenHandler;

/**
 * Action Menu for MapFragment
 */
class MapActionMenu extends StartupScreenHandler {

    final MapFragment mapScreen;

    /**
     * onCommand compares commands by identity, so each action is created once and kept for the
     * menu's lifetime.
     */
    private ActionCommand locationSearchAction;

    private ActionCommand settingsAction;

    private ActionCommand markPositionAction;

    public MapActionMenu(MapFragment screen, AppEnvironment appEnvironment, TalnolorFragment parentScreen, TalnolorFragment mStartupScreen) {
        super(appEnvironment, parentScreen, mStartupScreen);

        mapScreen = screen;

        Resources resources = appEnvironment.getContext().getResources();

        locationSearchAction = new ActionCommand(resources.getString(R.string.haf_action_location_search), ActionCommand.TYPE_MENU_ITEM, 2);
        locationSearchAction.setIconResId(R.drawable.haf_action_search);

        settingsAction = new ActionCommand(resources.getString(R.string.haf_action_settings), ActionCommand.TYPE_MENU_ITEM, 1);
        settingsAction.setIconResId(R.drawable.haf_action_settings);

        markPositionAction = new ActionCommand(resources.getString(R.string.haf_action_mark_position), ActionCommand.TYPE_MENU_ITEM, 5);
        markPositionAction.setIconResId(R.drawable.haf_action_location);

        // Mark position is only added here, so a later settings change neither adds nor removes
        // it.
        if (screen.mapSettings.isMarkPositionEnabled()) {
            screen.addCommand(markPositionAction);
        }
    }

    /**
     * Adds location search action to action bar, if allowed according to mapSettings
     */
    void updateLocationAction() {
        if (mapScreen.mapSettings.isLocationSearchEnabled()) {
            mapScreen.addCommand(locationSearchAction);
        } else {
            mapScreen.removeCommand(locationSearchAction);
        }
    }

    /**
     * Adds menu item or settings icon, if there are any hints for display
     */
    void updateSettingsAction() {
        // Sums hints over all providers, and a provider returning null counts as zero. Example:
        // providers with 2 hints, null and 0 hints give 2, so the entry is shown.
        int hintCount = 0;
        for (HintProvider itemListener : mapScreen.itemListeners) {
            hintCount += (itemListener.getHints() != null) ? itemListener.getHints().size() : 0;
        }

        if (hintCount > 0) {
            mapScreen.addCommand(settingsAction);
        } else {
            mapScreen.removeCommand(settingsAction);
        }
    }

    /**
     * Command handler for this action menu
     *
     * @param command The command
     * @param screen  The calling screen
     */
    @Override
    public void onCommand(ActionCommand command, TalnolorFragment screen) {
        // Only one branch runs per command. Mark position geocodes the map center with the
        // alternate flag, so it toggles a marker there. An expanded flyout is first collapsed to
        // opened, and only a command while it is opened closes it.
        if (command == locationSearchAction) {
            // Show location in flyout via onResult callback
            LocationSearchScreen locationSearchScreen =
                    new LocationSearchScreen(mapScreen.talnolorContext, mapScreen.getScreen(),
                            new LocationResultCallback(mapScreen), 290882);
            locationSearchScreen.setMapHidden(true);
            // LocationResultCallback acts only on results carrying the id passed here.
            mapScreen.talnolorContext.getTalnolorApp().showScreen(locationSearchScreen, null, 7);
        } else if (command == settingsAction) {
            // Open settings dialog
            float zoom = (mapScreen.mapController != null) ? mapScreen.mapController.getZoom() : 0;
            // Without a map controller the zoom falls back to 0, so the product counts are
            // computed for zoom 0.
            int productsBelow = mapScreen.getProductsBelow(zoom);
            int longDistanceProducts = mapScreen.getLongDistanceProducts();
            MapContext mapContext = new MapContext(zoom, productsBelow, longDistanceProducts);
            TalnolorFragment dialog = new MapSettingsDialog(mapScreen.talnolorContext, mapScreen.getScreen(),
                    mapScreen.itemListeners, mapContext);
            dialog.setTitle(mapScreen.getActivity().getString(R.string.haf_settings));
            mapScreen.talnolorContext.getTalnolorApp().showScreen(dialog, null, 7);
        } else if (command == markPositionAction) {
            // Create marker, determine location with reverse geocoding method, display location in flyout
            new ReverseGeocodeThread(mapScreen, mapScreen.mapController.getCenter(), true).start();
        } else if (command == loadingItem && mapScreen.flyout != null && mapScreen.flyout.getState() == MapState.EXPANDED) {
            // Collapse an expanded flyout
            mapScreen.flyout.setState(MapState.OPENED);
        } else if (command == loadingItem && mapScreen.flyout != null && mapScreen.flyout.getState() == MapState.OPENED) {
            // Close an opened flyout
            mapScreen.showFlyout((Flyout) null);
        } else if (mapScreen.positionHandler != null && mapScreen.positionHandler.handleTitleClick(command)) {
            // command handled by positionHandler
        } else {
            // Reached when no branch above matched, including when the position handler is null or
            // returns false.
            super.onCommand(command, screen);
        }
    }
}
