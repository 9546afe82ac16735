/*
 * Shows one train's stops and lets the user refresh them with realtime data. refreshMenu chooses a
 * single info row when journey or sessionState is missing, or the full stop list from
 * StopListBuilder otherwise, and adds or removes the realtime command to match.
 * startRealtimeRequest hands a TrainInfoLoader to a progress dialog kept in loadTask. The loader
 * writes journey, sessionState and needsRefresh back and calls refreshMenu, so these fields are
 * package state shared with it. On show, the first stop being passed or not yet passed is
 * selected.
 */
package de.talnolor.main;

import de.talnolor.framework.AppTools;
import de.talnolor.framework.DeviceUtils;

import java.util.Vector;

/**
 * Screen that shows the stops of a single train and offers to fetch realtime
 * data for it.
 */
public class TrainInfoScreen extends de.talnolor.framework.FlingHandler implements de.talnolor.framework.ActionListener {

    /**
     * Both values are needed; the three-argument constructor leaves both null, which gives the
     * empty menu.
     */
    public boolean hasData() {
        return journey != null && sessionState != null;
    }

    /**
     * Replaced by TrainInfoLoader after a realtime load.
     */
    PageChain journey;

    /**
     * Set to entry 0 of the new journey after a realtime load, and handed to the stop info screen
     * in openTrainItem.
     */
    ListDataSource sessionState;

    String label;

    int index;

    private de.talnolor.framework.ActionCommand realtimeCommand = new de.talnolor.framework.ActionCommand(de.talnolor.framework.ResourceStrings
            .getString("CMD_ECHTINF"), de.talnolor.framework.ActionCommand.TYPE_ACTION, 1);

    private de.talnolor.framework.ActionCommand planCommand = new de.talnolor.framework.ActionCommand(de.talnolor.framework.ResourceStrings
            .getString("CR_TITEL"), de.talnolor.framework.ActionCommand.TYPE_ACTION, 2);

    private static TrainInfoScreen instance = null;

    private de.talnolor.framework.TalnolorFragment listener;

    /**
     * Set from the realtime request's cancelled flag; when true, the stop list gets a no-realtime
     * hint.
     */
    boolean needsRefresh = false;

    /**
     * Set in startRealtimeRequest and cleared by the loader after a load that was not cancelled.
     * The loader reads it on every callback, so it must be set before the loader runs.
     */
    CancelableTask loadTask;

    public TrainInfoScreen(de.talnolor.app.AppEnvironment propertyAccess,
                           PageChain list, ListDataSource session, int inSublist,
                           de.talnolor.framework.TalnolorFragment listener, String inListType) {
        super(propertyAccess);
        this.listener = listener;

        this.sessionState = session;
        this.journey = list;
        this.index = inSublist;
        this.label = inListType;

        addCommand(selectCommand);
        addCommand(closeCommand);
        addCommand(planCommand);
        setCommandListener(this);

        AppTools.setImage(planCommand, new de.talnolor.framework.BitmapLoader(environment.getContext(), "haf_action_planner"));
        AppTools.setImage(realtimeCommand, new de.talnolor.framework.BitmapLoader(environment.getContext(), "haf_action_refresh"));

        // Every constructor call overwrites the static reference.
        instance = this;
    }

    public TrainInfoScreen(de.talnolor.app.AppEnvironment propertyAccess, de.talnolor.framework.TalnolorFragment listener,
                           String inListType) {
        this(propertyAccess, null, null, 0, listener, inListType);
    }

    /**
     * The screen made last, for the train last taken as my train when it has data.
     */
    static TrainInfoScreen getInstance() {
        return instance;
    }

    /**
     * Synchronized because both onShow and TrainInfoLoader call it.
     */
    final synchronized void refreshMenu() {
        if (hasData()) {
            setItems(buildTrainMenu());
        } else {
            setItems(buildEmptyMenu());
        }
    }

    private DeviceUtils[] buildEmptyMenu() {
        // Without data there is nothing to refresh. The info row is tagged "to_ts", which
        // onCommand turns into the train search.
        removeCommand(realtimeCommand);
        Vector<DeviceUtils> menuItems = new Vector<DeviceUtils>();
        DeviceUtils itemInfoBox = new DeviceUtils(environment,
                de.talnolor.framework.ResourceStrings.getString("MY_TRAIN_NO_TRAIN_SELECTED"));
        itemInfoBox.setIcon(new de.talnolor.framework.BitmapLoader(environment.getContext(), "haf_menu_trainsearch_inactive"));
        itemInfoBox.setStyle("TA_INFOBOX");
        itemInfoBox.setTag("to_ts");
        menuItems.add(itemInfoBox);
        DeviceUtils[] retVal = new DeviceUtils[menuItems.size()];

        menuItems.copyInto(retVal);

        return retVal;
    }

    /**
     * The realtime command is added back for a loaded train. Builder calls fix the item order:
     * header, optional notice, stops, messages, footer.
     */
    private DeviceUtils[] buildTrainMenu() {
        addCommand(realtimeCommand);
        StopListBuilder builder = new StopListBuilder(environment, journey, sessionState, index, label);
        // The header row holds the train name, its direction and its attributes.
        builder.populate("no select", 0, 0, null);
        if (needsRefresh) {
            builder.addNoRealtimeHint();
        }
        // Stops become non-clickable only when the config value is exactly "1".
        builder.addGroupDetails("1".equals(environment.getConfig()
                .getValue("TRAININFO_STOPS_NOT_CLICKABLE")));
        builder.addStopSections();
        builder.addHintSection();
        builder.addNoGuaranteeHint();
        return builder.getItems();

    }

    @Override
    public void onCommand(de.talnolor.framework.ActionCommand c, de.talnolor.framework.TalnolorFragment host) {
        if (c == closeCommand) {
            // Close returns to the screen given as listener, with code 9.
            environment.getTalnolorApp().showStack(listener, this, 9);
        } else if (c == realtimeCommand) {
            startRealtimeRequest();
        } else if (c == planCommand) {
            environment.getTalnolorApp().showStackByName("connection");
        } else if (c == selectCommand) {
            DeviceUtils menuItem = getSelectedItem();

            if (menuItem.getTag() != null
                    && menuItem.getTag().equals("to_ts")) {
                environment.getTalnolorApp().showStackByName("trainsearch");
            } else if (StopListBuilder.isTrackEntry(menuItem)) {
                openTrainItem(menuItem);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void openTrainItem(DeviceUtils menuItem) {
        // A stop row's data is a Vector: element 0 is the stop name, 1 the index, and 4 and 5 are
        // passed on as firstEx and lastEx.
        String stop = ((String) ((Vector) menuItem.getData())
                .elementAt(0));
        int index = ((Integer) ((Vector) menuItem.getData())
                .elementAt(1)).intValue();
        int firstEx = ((Integer) ((Vector) menuItem.getData())
                .elementAt(4)).intValue();
        int lastEx = ((Integer) ((Vector) menuItem.getData())
                .elementAt(5)).intValue();

        // Uses the stored station with that name when there is one; otherwise builds a type-1
        // location that has only the name.
        de.talnolor.data.Location2 stopLoc = StationHistory
                .getStation(environment.getContext(), stop);
        if (stopLoc == null) {
            stopLoc = new de.talnolor.data.Location2(stop);
            stopLoc.setType(1);
        }

        LocationInfoScreen.startForConnection(environment, stopLoc, menuItem
                .getReference(), index, this, sessionState, firstEx, lastEx);
    }

    @Override
    public void onShow() {
        super.onShow();

        refreshMenu();

        // Runs after refreshMenu so that it scans the freshly built rows.
        selectPassingStop();
    }

    /**
     * Scans rows in order and selects the first stop row that is passing or not yet passed; if
     * none matches, the selection stays unchanged.
     */
    private void selectPassingStop() {
        de.talnolor.data.DateTime now = new de.talnolor.data.DateTime();
        for (int fs = 0; fs < getItemCount(); ++fs) {
            DeviceUtils current = getItem(fs);
            if (StopListBuilder.isTrackEntry(current)) {
                PassStatus ps = StopListBuilder.getPassState(current, now);
                if (ps == PassStatus.PASSING || ps == PassStatus.NOT_YET_PASSED) {
                    setSelection(fs, true);
                    break;
                }
            }
        }
    }

    /**
     * Does nothing without data; otherwise it calls setRmsOffline with false before starting the
     * load.
     */
    final void startRealtimeRequest() {
        if (hasData()) {
            SettingsScreen.setRmsOffline(environment, false);

            TrainInfoLoader t = new TrainInfoLoader(this);

            // The loader is passed twice, and the dialog is kept as loadTask, so the loader checks
            // cancellation and reaches the HTTP request through it.
            loadTask = new de.talnolor.framework.ProgressDialogArea(environment, de.talnolor.framework.ResourceStrings
                    .getString("CMD_ECHTINF"), t, t, 0);

            environment.getTalnolorApp().showFragmentOnUi(
                    (de.talnolor.framework.TalnolorFragment) (de.talnolor.framework.ProgressDialogArea) loadTask);
        }
    }
}
