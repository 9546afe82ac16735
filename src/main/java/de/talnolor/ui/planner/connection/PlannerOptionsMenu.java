/*
 * Builds and handles the options menu commands of the connection overview. The constructor creates
 * four ActionCommands but registers only home unconditionally; refresh, matrix and shortcut are
 * added only when their conditions hold. onCommand always runs the base handler first and then
 * dispatches by object identity to parent navigation, reload, matrix toggle or the shortcut
 * editor.
 */
package de.talnolor.ui.planner.connection;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.editors.ShortcutEditorScreen;
import de.talnolor.util.StartupScreenHandler;

/**
 * Optionsmenueeintraege fuer den Verbindungsuebersichtsschirm:
 * Home, Aktualisieren, Matrixansicht und Verknuepfung auf dem Homescreen.
 */
class PlannerOptionsMenu extends StartupScreenHandler {

    final ConnectionOverviewScreen planner;
    private ActionCommand homeItem;
    public ActionCommand refreshItem;
    public ActionCommand matrixItem;
    public ActionCommand shortcutItem;

    public PlannerOptionsMenu(ConnectionOverviewScreen planner) {
        super(planner.talnolorContext, planner);
        this.planner = planner;

        // The home command has an empty label and type TYPE_ABORT, unlike the three labelled
        // entries.
        homeItem = new ActionCommand("", ActionCommand.TYPE_ABORT, 1);
        refreshItem = new ActionCommand(
                planner.talnolorContext.getContext().getString(R.string.haf_refresh),
                ActionCommand.TYPE_ITEM, 4);
        matrixItem = new ActionCommand(
                planner.talnolorContext.getContext().getString(R.string.haf_matrix_on_off),
                ActionCommand.TYPE_ITEM, 5);
        shortcutItem = new ActionCommand(planner.talnolorContext.getContext().getString(R.string.haf_shortcut_menu_item),
                ActionCommand.TYPE_BACK, 6);

        // Home is registered every time; each of the following commands is registered only if its
        // condition holds.
        planner.addCommand(homeItem);

        // Refresh is a menu item only for online searches and without swipe refresh.
        // PlannerViewUpdater enables swipe refresh under the opposite setting.
        if (planner.isOnline() && !AppConfig.getInstance2().isSwipeRefreshEnabled()) {
            // Aktualisieren nur als Menueeintrag, wenn Swipe-Refresh nicht aktiv ist
            refreshItem.setIconResId(R.drawable.haf_action_refresh);
            planner.addCommand(refreshItem);
        }

        if (planner.matrixEnabled) {
            // Matrixansicht kann gesetzt werden
            setMatrixIcon(false);
            planner.addCommand(matrixItem);
        }

        if (AppConfig.getInstance2().hasHomescreenShortcut(planner.talnolorContext.getContext())) {
            // Verknuepfung auf Homescreen wird unterstuetzt
            planner.addCommand(shortcutItem);
        }
    }

    @Override
    public void onCommand(ActionCommand actionCommand,
                          TalnolorFragment activeFragment) {
        // The base handler sees every command first; the comparisons below use reference equality,
        // so only the exact instances created in the constructor match.
        super.onCommand(actionCommand, activeFragment);
        if (actionCommand == homeItem) {
            // The loader is cancelled and dropped before leaving to the parent screen, so the old
            // search cannot keep updating this screen.
            clearSelection();
            planner.talnolorContext.getTalnolorApp().showScreen(planner.parentScreen,
                    planner.parentScreen,
                    9);
        } else if (actionCommand == refreshItem) {
            // Refresh uses the same attachToDialog call as the swipe gesture in RefreshListener2.
            planner.attachToDialog();
        } else if (actionCommand == matrixItem) {
            planner.toggleMatrix();
        } else if (actionCommand == shortcutItem
                && planner.currentConnection != null) {
            // Erstelle Verknuepfung auf dem Homescreen
            clearSelection();

            // This branch is reached only when a current connection exists; a shortcut command
            // without one gets only the base handling.
            ShortcutEditorScreen screen = new ShortcutEditorScreen(
                    planner.talnolorContext,
                    planner,
                    planner.currentConnection);
            planner.talnolorContext.getTalnolorApp().showScreen(screen, planner,
                    7);
        }
    }

    /**
     * Cancels any running loader and sets the field to null; ToggleClickListener then answers
     * earlier/later clicks with showScrollLimitError.
     */
    private void clearSelection() {
        if (planner.dataLoader != null) {
            planner.dataLoader.cancel();
        }
        planner.dataLoader = null;
    }

    /**
     * Blendet den Aktualisieren-Eintrag ein oder aus und
     * aktualisiert das Optionsmenue.
     */
    final void refreshMenuState(boolean dataNull) {
        // true hides the refresh item and false shows it; invalidating the menu makes the app
        // rebuild it so the change appears.
        refreshItem.setVisible(!dataNull);
        planner.talnolorContext.getTalnolorApp().supportInvalidateOptionsMenu();
    }

    /**
     * true selects the matrix_off icon and false selects matrix_on.
     */
    public void setMatrixIcon(boolean visible) {
        if (visible) {
            matrixItem.setIconResId(R.drawable.haf_action_matrix_off);
        } else {
            matrixItem.setIconResId(R.drawable.haf_action_matrix_on);
        }
    }
}
