/*
 * Command handler of the location search screen that provides a back action and a map action. Back
 * shows the parent screen and map opens the owner's map. The map action is always created, but it
 * is only registered with the screen while the map is not hidden: at first according to the
 * owner's mapHidden flag, later through setMapActionVisible.
 */
package de.talnolor.ui.editors;

import de.talnolor.android.vvw.R;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.ActionListener;
import de.talnolor.framework.TalnolorFragment;

class LocationInputHandler implements ActionListener {
    final LocationSearchScreen owner;
    private ActionCommand backAction;
    private TalnolorFragment parentScreen;
    private ActionCommand mapAction;

    public LocationInputHandler(LocationSearchScreen owner, TalnolorFragment parent) {
        this.owner = owner;

        mapAction = new ActionCommand(owner.app.getContext().getString(R.string.haf_descr_location_input_map), ActionCommand.TYPE_ITEM, 5);

        parentScreen = parent;

        backAction = new ActionCommand("", ActionCommand.TYPE_ABORT, 1);
        owner.addCommand(backAction);

        mapAction.setIconResId(R.drawable.haf_action_map);
        setMapActionVisible(! owner.mapHidden);
    }

    @Override public void onCommand(ActionCommand command, TalnolorFragment source) {
        if (command == backAction) {
            // The parent screen is passed both as the screen to show and as the source.
            owner.app.getTalnolorApp().showScreen(parentScreen, parentScreen, 9);
        }

        // The two actions are distinct objects, so at most one of these branches runs.
        if (command == mapAction) {
            owner.openMap();
        }
    }

    public void setMapActionVisible(boolean visible) {
        if (visible) {
            owner.addCommand(mapAction);
        } else {
            owner.removeCommand(mapAction);
        }
    }
}
