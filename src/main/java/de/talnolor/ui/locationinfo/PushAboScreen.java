/*
 * Lets the user pick a start and a destination stop on a journey and create a boarding push
 * subscription for that range. The constructor copies the route's stops into parallel arrays of
 * locations, departure times and arrival times and builds a fixed seven-row list. The start and
 * destination rows open ListDialog choosers through onCommand, whose results are mapped back to
 * stop indexes by name, kept as fromIndex and toIndex and shown by refreshLabels. Continue, or
 * onNotifyRequested, turns the range into a Subscription and opens the confirmation screen,
 * passing an AboCompleteTask along.
 */
package de.talnolor.ui.locationinfo;

import de.talnolor.android.dialogs.ListDialog;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Departure;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.data.RouteBase;
import de.talnolor.data.Section;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.ActionListener;
import de.talnolor.framework.BitmapLoader;
import de.talnolor.framework.DeviceUtils;
import de.talnolor.framework.FlingHandler;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.notification.old.PushSubscriptionScreen;
import de.talnolor.notification.subscription.Subscription;
import de.talnolor.notification.subscription.SubscriptionEditor;
import de.talnolor.notification.subscription.SubscriptionFactory;

/**
 * Screen that manages on/off boarding notification creation for departure
 * data
 */
public class PushAboScreen extends FlingHandler implements ActionListener {
    /**
     * Creates a new push boarding screen
     *
     * @param c            the talnolor context to use
     * @param journey      the journey to alert for
     * @param parentScreen the screen to continue with after success
     * @param startIndex   optional preselected destination index (or -1)
     */
    public PushAboScreen(AppEnvironment c, Departure journey,
                         TalnolorFragment parentScreen, int startIndex) {
        super(c);
        this.journey = journey;
        this.parentScreen = parentScreen;

        addCommand(selectCommand);
        addCommand(backCommand);
        setCommandListener(this);

        // get all stations from the journey
        RouteBase route = journey.getRoute();
        // A journey without a route gives zero stops; the arrays are then empty and refreshLabels
        // leaves the rows with their empty text.
        int stationCount = (route != null) ? route.getStopCount() : 0;

        connections = new Location2[stationCount];
        departureStations = new DateTime[stationCount];
        arrivalStations = new DateTime[stationCount];
        for (int i = 0; i < stationCount; i++) {
            Section con = route.getStop(i);

            connections[i] = con.getLocation();

            // set departure/arrival times for connection
            departureStations[i] = DateTime.create(route.getStartDate().getDay(), con.getDepartureTime());
            int dayOffset = con.getArrivalTime();
            // A negative arrival time leaves the entry null, and such stops are left out of the
            // destination chooser.
            arrivalStations[i] = (dayOffset >= 0) ? DateTime.create(route.getStartDate()
                    .getDay(), dayOffset) : null;
        }
        fromIndex = 0;
        // Without a preset index the destination is the last stop: with 5 stops and startIndex -1,
        // toIndex is 4.
        toIndex = (startIndex >= 0) ? startIndex : connections.length - 1;
        // Decides later whether the confirmation screen is given parentScreen or this screen.
        hasStartIndex = startIndex >= 0;

        setTitle(ResourceStrings.getString("ABOBOARDING"));

        // create GUI components
        DeviceUtils stationFrom = new DeviceUtils(talnolorContext,
                journey.getName());
        stationFrom.setSelectionMode("no select");
        stationFrom.setStyle("TA_LIST_INFO");

        // create GUI components
        DeviceUtils startHead = new DeviceUtils(talnolorContext,
                ResourceStrings.getString("AB_CAPTION"));
        startHead.setSelectionMode("no select");
        startHead.setStyle("TA_LIST_INFO");

        departureRow = new DeviceUtils(talnolorContext, "");
        departureRow.setIcons(new BitmapLoader[]{new BitmapLoader(talnolorContext.getContext(), "haf_buttons",
                "LISTE")}, null, new int[]{1});
        // With this flag the start row gets the non-selectable info style of the caption rows
        // instead of a button style.
        if (AppConfig.getInstance().getBoolean("PUSH_ABO_BOARDING_NO_START", false)) {
            departureRow.setStyle("TA_LIST_INFO");
            departureRow.setSelectionMode("no select");
        } else {
            departureRow.setStyle("TA_BUTTON_TYPE1");
        }

        // create GUI components
        DeviceUtils stopHeader = new DeviceUtils(talnolorContext,
                ResourceStrings.getString("AN_CAPTION"));
        stopHeader.setSelectionMode("no select");
        stopHeader.setStyle("TA_LIST_INFO");

        arrivalRow = new DeviceUtils(talnolorContext, "");
        arrivalRow.setIcons(new BitmapLoader[]{new BitmapLoader(talnolorContext.getContext(), "haf_buttons",
                "LISTE")}, null, new int[]{1});
        arrivalRow.setStyle("TA_BUTTON_TYPE1");

        // create next button
        continueButton = new DeviceUtils(talnolorContext,
                new BitmapLoader(talnolorContext.getContext(), "haf_menu", "PUSH"),
                ResourceStrings.getString("CMD_CONTINUE"));
        continueButton.setStyle("TA_SHOW");

        DeviceUtils separator = new DeviceUtils(talnolorContext, "");
        separator.setSelectionMode("no select");
        separator.setStyle("TA_SEPARATOR");

        // Labels are filled before setItems, so the start and destination rows show the initial
        // stops.
        refreshLabels();

        // The array order is the display order; onCommand compares the selection against
        // departureRow, arrivalRow and continueButton.
        DeviceUtils[] components = new DeviceUtils[7];
        components[0] = stationFrom;
        components[1] = startHead;
        components[2] = departureRow;
        components[3] = stopHeader;
        components[4] = arrivalRow;
        components[5] = separator;
        components[6] = continueButton;
        setItems(components);
    }

    /**
     * Simple availability check
     */
    public boolean isAvailable() {
        return true;
    }

    /**
     * Handles the screen and chooser commands
     */
    @Override
    public void onCommand(ActionCommand cmd, TalnolorFragment sender) {
        // Back from this screen goes to parentScreen; back from a chooser, which shares this
        // command and listener, shows this screen again.
        if (cmd == backCommand) {
            if (sender == this) {
                talnolorContext.getTalnolorApp().showScreen(parentScreen,
                        parentScreen, 9);
            } else {
                // returning from a chooser: show this screen again
                talnolorContext.getTalnolorApp().showScreen(this,
                        this, 9);
            }
        } else if (cmd == selectCommand) {
            DeviceUtils act = getSelectedItem();
            if (act == departureRow) {
                originChooser = new ListDialog(talnolorContext,
                        ResourceStrings.getString("CR_START"),
                        3);
                originChooser.addCommand(backCommand);
                // The last stop is not offered as a start, so at least one stop remains after any
                // chosen origin.
                for (int i = 0; i < connections.length - 1; i++) {
                    if (departureStations == null) {
                        continue;
                    }
                    originChooser.addItem(connections[i].getName(), null);
                }
                originChooser.setCommandListener(this);
                originChooser.setSelected(0, true);
                talnolorContext.getTalnolorApp().showDialog(originChooser);
            } else if (act == arrivalRow) {
                destinationChooser = new ListDialog(talnolorContext,
                        ResourceStrings.getString("CR_ZIEL"),
                        3);
                destinationChooser.addCommand(backCommand);
                // Only stops after the current origin that have an arrival time are offered as
                // destinations.
                for (int i = fromIndex + 1; i < connections.length; i++) {
                    if (arrivalStations[i] == null) {
                        continue;
                    }
                    destinationChooser.addItem(connections[i].getName(), null);
                }
                destinationChooser.setCommandListener(this);
                // Both choosers preselect their first entry.
                destinationChooser.setSelected(0, true);
                talnolorContext.getTalnolorApp().showDialog(destinationChooser);
            } else if (act == continueButton) {
                showNotificationDialog();
            }
            return;
        } else if (cmd == ListDialog.EMPTY_COMMAND && sender == originChooser) {
            String choosen = originChooser.getItem(originChooser
                    .getSelectedIndex());
            // The name is mapped to its first occurrence in the whole route; since the offered
            // names end before the last stop, fromIndex is at most the stop count minus 2.
            for (int i = 0; i < connections.length; i++) {
                if (choosen.equals(connections[i].getName())) {
                    fromIndex = i;
                    break;
                }
            }
            // Keeps the destination after the origin: origin 4 with destination 3 moves the
            // destination to 5, which exists by the rule above.
            if (toIndex <= fromIndex) {
                toIndex = fromIndex + 1;
            }
            refreshLabels();
            // Each chooser result ends by showing this screen again in place of the dialog.
            talnolorContext.getTalnolorApp().showScreen(this, this,
                    9);
            return;
        } else if (cmd == ListDialog.EMPTY_COMMAND && sender == destinationChooser) {
            String choosen = destinationChooser.getItem(destinationChooser
                    .getSelectedIndex());
            // The lookup starts after the origin, so a repeated name resolves to its first
            // occurrence after the origin.
            for (int i = fromIndex + 1; i < connections.length; i++) {
                if (choosen.equals(connections[i].getName())) {
                    toIndex = i;
                    break;
                }
            }
            refreshLabels();
            talnolorContext.getTalnolorApp().showScreen(this, this,
                    9);
            return;
        }
    }

    /**
     * Refreshes start/destination labels
     */
    private void refreshLabels() {
        // Guards the array access for routes without stops.
        if (connections.length == 0) {
            return;
        }
        departureRow.setText(connections[fromIndex].getName());
        arrivalRow.setText(connections[toIndex].getName());
    }

    /**
     * Public entry that starts the subscription flow directly with the current range, without
     * going through the continue row.
     */
    public void onNotifyRequested() {
        showNotificationDialog();
    }

    private void showNotificationDialog() {
        // create subscription
        Subscription sub = SubscriptionFactory.createFromConnection(
                talnolorContext.getContext(),
                journey,
                connections,
                fromIndex,
                toIndex,
                departureStations);

        PushSubscriptionScreen confirm = new PushSubscriptionScreen(talnolorContext,
                new SubscriptionEditor(sub),
                hasStartIndex ? parentScreen : this, new AboCompleteTask(this));
        talnolorContext.getTalnolorApp().showScreen(confirm,
                hasStartIndex ? parentScreen : this,
                7);
    }

    private String[] titleKeys = {ResourceStrings.getString("ABOBOARDING"), ""};

    private String[] directionKeys = {"BL", "BR"};

    private ListDialog originChooser;
    private ListDialog destinationChooser;
    /**
     * Stop locations indexed by their position along the route.
     */
    private Location2[] connections;

    /**
     * Stop indexes of the chosen range; after an origin choice fromIndex is below toIndex.
     */
    private int fromIndex;
    private int toIndex;

    /**
     * Indexed like connections; arrival entries are null for stops whose arrival time is negative.
     */
    private DateTime[] departureStations;
    private DateTime[] arrivalStations;

    TalnolorFragment parentScreen;
    private Departure journey;

    /**
     * True when the caller preset a destination index.
     */
    private boolean hasStartIndex;

    private DeviceUtils departureRow;
    private DeviceUtils arrivalRow;
    private DeviceUtils continueButton;
}
