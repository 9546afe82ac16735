/*
 * Lists every stored station alert and lets the user delete one, delete all, or open one for
 * editing. loadAlerts fetches the alerts from StationAlertManager and rebuilds the rows. It runs
 * on each onActivate and again after every delete, so the rows follow the stored state. Each row
 * carries its StationAlert as value, which onCommand reads back either to cancel it or to open a
 * StationAlertEditScreen with this screen as parent.
 */
package de.talnolor.main;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.ActionListener;
import de.talnolor.framework.AppTools;
import de.talnolor.framework.BitmapLoader;
import de.talnolor.framework.DeviceUtils;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.framework.StationAlert;
import de.talnolor.framework.StationAlertManager;
import de.talnolor.framework.TextInputScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a list of all stored station alerts.
 * Can delete one or all alerts.
 */
public class StationAlertListScreen extends TextInputScreen implements
        ActionListener {

    /**
     * Replaced on each load; the row index idx in buildAlertItems matches the index in this list.
     */
    List<StationAlert> alerts;

    private final ActionCommand cmdDelete = new ActionCommand(ResourceStrings.get("CMD_DELETE"), AppTools.defaultMode, 5);
    private final ActionCommand cmdEdit = new ActionCommand(ResourceStrings.get("CMD_EDIT"), AppTools.defaultMode, 6);
    private final ActionCommand cmdDeleteAll = new ActionCommand(ResourceStrings.get("CMD_DELETEALL"), ActionCommand.TYPE_BACK, 4);
    TalnolorFragment parentScreen;

    public StationAlertListScreen(AppEnvironment appEnvironment, TalnolorFragment parentScreen) {
        super(appEnvironment);
	    this.parentScreen = parentScreen;
        setCommandListener(this);
        addCommand(cmdBack);
        addCommand(cmdSelect);
        addCommand(cmdDelete);
        addCommand(cmdEdit);
        addCommand(cmdDeleteAll);
        // Shown instead of rows when there are no alerts; the message text receives the
        // STATION_ADD_ALERT label as its argument.
        DeviceUtils empty = new DeviceUtils(talnolorContext, ResourceStrings.get("STATION_ALERT_LIST_EMPTY", ResourceStrings.get("STATION_ADD_ALERT")));
        empty.setAttributes(new String[]{" C"});
        setEmptyItem(empty);
    }

    @Override
    public void onActivate() {
        super.onActivate();
        loadAlerts();
    }

    private void loadAlerts() {
        alerts = StationAlertManager.getAlerts(talnolorContext);
        setItems(buildAlertItems());
    }

    private DeviceUtils[] buildAlertItems() {
        List items = new ArrayList<>();
        DateTime now = new DateTime();

        for (int idx = 0; idx < alerts.size(); idx++) {
            StationAlert alert = alerts.get(idx);

            // alert time: stop time minus the lead time in minutes
            DateTime alertTime = new DateTime();
            // The alert time lies offset minutes before the stop time. For example, a stop at
            // 10:30 with offset 15 gives 10:15, that is 15 * 60 * 1000 = 900000 ms earlier.
            alertTime.setTimeMillis(alert.stopTime.getTimeMillis() - alert.offset * 60 * 1000);

            // handle platform
            String platform = "";
            // Same platform rule as the edit screen: nothing for null, empty or "---", otherwise a
            // leading space plus the filled platform template.
            if (alert.platforms != null && alert.platforms.length() > 0 && !"---".equals(alert.platforms)) {
                platform = " " + ResourceStrings.get("STATION_ALERT_PLATF_TEXT").replace("{platform}", alert.platforms);
            }

            // handle arrival/departure text modifier
            String textKey = "STATION_ALERT_LIST_TEXT";
            if (alert.approximate) {
                // Yields STATION_ALERT_LIST_TEXT_DEP for approximate alerts.
                textKey = new StringBuilder().append("STATION_ALERT_LIST_TEXT").append("_DEP").toString();
            }

            // prepare the main line
            String mainLine = ResourceStrings.get(textKey).replace("{date}", alert.stopTime.getDateString()).
                    replace("{time}", alert.stopTime.getTimeString()).replace("{train}", alert.trainName).
                    replace("{stop}", alert.stop.getName()).replace("{platform}", platform);

            // prepare the help line
            String helpLine = ResourceStrings.get("STATION_ALERT_LIST_HELPTEXT")
                    .replace("{date}", alertTime.getDateString())
                    .replace("{time}", alertTime.getTimeString())
                    .replace("{train}", alert.trainName)
                    .replace("{stop}", alert.stop.getName())
                    .replace("{platform}", platform);
            // The main line uses the stop time and the help line uses the computed alert time. The
            // alert is stored as the row value for onCommand, and the icon marks alerts whose
            // alert time already lies before now.
            DeviceUtils i = new DeviceUtils(talnolorContext, mainLine, helpLine);
            i.setValue(alert);

            // choose icon depending on if next alert is in the past or still to come
            i.setIcon(new BitmapLoader(talnolorContext.getContext(), alertTime.getTimeMillis() < now.getTimeMillis() ? "haf_station_alert" : "haf_station_alert_active"));

            // finalize creation of line
            if (idx == 0) {
                // A single alert has idx 0, which is also the last index; it gets the FIRST style
                // because this branch is checked first.
                i.setStyle("TA_STATION_ALERT_LIST_MEMBER_FIRST");
            } else if (idx == alerts.size() - 1) {
                i.setStyle("TA_STATION_ALERT_LIST_MEMBER_LAST");
            } else {
                i.setStyle("TA_STATION_ALERT_LIST_MEMBER");
            }
            items.add(i);
        }

        DeviceUtils[] buttons = new DeviceUtils[items.size()];
        items.toArray(buttons);
        return buttons;
    }

    @Override
    public void onCommand(ActionCommand cmd, TalnolorFragment caller) {
        DeviceUtils item = getSelectedItem();
        if (cmd == cmdBack) {
            talnolorContext.getTalnolorApp().showView(parentScreen, parentScreen, 9);
        } else if (cmd == cmdDeleteAll) {
            StationAlertManager.cancelAllAlerts(talnolorContext);
            // Rows are rebuilt from the manager afterwards, so an empty result shows the empty
            // item.
            loadAlerts();
        } else if (cmd == cmdDelete) {
            // Acts only when the selected row carries a StationAlert, so the empty item or no
            // selection does nothing.
            if (item != null && item.getValue() instanceof StationAlert) {
                StationAlert alert = (StationAlert) item.getValue();
                StationAlertManager.cancelAlert(talnolorContext, alert);
                loadAlerts();
            }
        } else if (cmd == cmdSelect || cmd == cmdEdit) {
            if (item != null && item.getValue() instanceof StationAlert) {
                // Passing this as parent makes the edit screen come back here on back, delete or
                // save.
                StationAlertEditScreen dispScr = new StationAlertEditScreen(talnolorContext, this, (StationAlert) item.getValue());
                // When AppTools.disabled is set, the one-argument showView is used; otherwise this
                // screen and 7 are passed along.
                if (AppTools.disabled) {
                    talnolorContext.getTalnolorApp().showView(dispScr);
                } else {
                    talnolorContext.getTalnolorApp().showView(dispScr, this, 7);
                }
            }
        }
    }
}
