/*
 * Builds and handles the station table's action bar commands. The constructor creates four
 * ActionCommand items. It always adds the filter item. It adds the options item only when
 * showOptions is set, the refresh item unless the search method is OFFLINE, and the shortcut item
 * only when AppConfig offers a home screen shortcut. onCommand matches the chosen command by
 * identity and acts on fields of the shared StationTableFragment.
 */
package de.talnolor.ui.stationtable.view;

import android.view.View;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.SearchMethod;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.ui.editors.ShortcutEditorScreen;
import de.talnolor.util.StartupScreenHandler;

class TableActionMenu extends StartupScreenHandler {
    /**
     * Every command works on this fragment's fields; the menu keeps none of that state itself.
     */
    final StationTableFragment table;
    private ActionCommand filterItem;
    public ActionCommand refreshItem;
    ActionCommand optionsItem;
    public ActionCommand shortcutItem;

    public TableActionMenu(StationTableFragment table, boolean showOptions) {
        super(table.talnolorContext, table);
        this.table = table;
        // The items read their labels through the table, so they are created once it is set
        this.filterItem = new ActionCommand("", ActionCommand.TYPE_ABORT, 1);
        this.refreshItem = new ActionCommand(this.table.talnolorContext.getContext().getString(R.string.haf_refresh), ActionCommand.TYPE_ITEM, 4);
        this.optionsItem = new ActionCommand(this.table.talnolorContext.getContext().getString(R.string.haf_options), ActionCommand.TYPE_ITEM, 1);
        this.shortcutItem = new ActionCommand(this.table.talnolorContext.getContext().getString(R.string.haf_shortcut_menu_item), ActionCommand.TYPE_BACK, 6);
        table.addCommand(this.filterItem);
        if (showOptions) {
            table.addCommand(this.optionsItem);
        }
        setFilterIcon(true);
        // The refresh icon is set even when offline search keeps the item out of the menu.
        this.refreshItem.setIconResId(R.drawable.haf_action_refresh);
        if (AppConfig.getInstance().getSearchMethod() != SearchMethod.OFFLINE) {
            table.addCommand(this.refreshItem);
        }
        if (AppConfig.getInstance().hasHomescreenShortcut(table.talnolorContext.getContext())) {
            table.addCommand(this.shortcutItem);
        }
    }

    @Override
    public void onCommand(ActionCommand command, TalnolorFragment screen) {
        // The base handler runs first for every command, then at most one of the branches below
        // matches.
        super.onCommand(command, screen);
        if (command == this.filterItem) {
            // A running result request is cancelled before the main screen is shown; with none
            // pending, nothing is cancelled.
            if (this.table.resultRequest != null) {
                this.table.resultRequest.cancel();
            }
            this.table.talnolorContext.getTalnolorApp().showScreen(this.table.mainScreen, this.table.mainScreen, 9);
        } else if (command == this.optionsItem) {
            // GONE, so this toggles the options panel without keeping its space.
            if (this.table.overviewOptions.getVisibility() == View.VISIBLE) {
                this.table.overviewOptions.setVisibility(View.GONE);
            } else {
                this.table.overviewOptions.setVisibility(View.VISIBLE);
            }
        } else if (command == this.refreshItem) {
            // Refresh only moves the table's search time on; the table decides what follows.
            this.table.updateSearchTime();
        } else if (command == this.shortcutItem && this.table.requestParams != null) {
            ShortcutEditorScreen editor = new ShortcutEditorScreen(this.table.talnolorContext, this.table.contextScreen, this.table.requestParams);
            this.table.talnolorContext.getTalnolorApp().showScreen(editor, this.table.contextScreen, 7);
        }
    }

    /**
     * Sets only the options item's icon; the constructor calls it with true, so the item starts
     * with haf_action_filter.
     */
    public void setFilterIcon(boolean filtersEnabled) {
        if (filtersEnabled) {
            this.optionsItem.setIconResId(R.drawable.haf_action_filter);
        } else {
            this.optionsItem.setIconResId(R.drawable.haf_action_filter_active);
        }
    }
}
