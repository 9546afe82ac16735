/*
 * Builds an edit form for one station alert and then saves, deletes or abandons it. The
 * constructor adds commands and fills the list from buildItems. The list holds the alert's date,
 * time, train, stop and platform, a lead-time explanation, a choice box whose options come from
 * numbered config entries, and a save item. onCommand either leaves the alert unchanged (back),
 * cancels it through StationAlertManager (delete), or writes the chosen lead time into its offset
 * and stores it (select on save). Each of these then shows the parent screen again.
 */
package de.talnolor.main;

import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.ActionListener;
import de.talnolor.framework.AppTools;
import de.talnolor.framework.BitmapLoader;
import de.talnolor.framework.ChoiceBoxArea;
import de.talnolor.framework.DeviceUtils;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.framework.StationAlert;
import de.talnolor.framework.StationAlertManager;
import de.talnolor.framework.TextInputScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows station alert details and allows the alert offset for the selected
 * station alert to be chosen.
 */
public class StationAlertEditScreen extends TextInputScreen implements
        ActionListener {

    private final ActionCommand cmdDelete = new ActionCommand(ResourceStrings.get("CMD_DELETE"), ActionCommand.TYPE_BACK, 5);

    private TalnolorFragment parentScreen;
    private StationAlert alert;
    private ChoiceBoxArea leadTimeField;
    private DeviceUtils saveItem;

    public StationAlertEditScreen(AppEnvironment appEnvironment, TalnolorFragment parentScreen, StationAlert alert) {
        super(appEnvironment);
	    this.parentScreen = parentScreen;
        AppTools.setImage(cmdDelete, new BitmapLoader(talnolorContext.getContext(), ""));
        setCommandListener(this);
        addCommand(cmdBack);
        addCommand(cmdSelect);
        // Show the delete button only for existing data records
        if (StationAlertManager.hasAlert(appEnvironment, alert)) {
            addCommand(cmdDelete);
        }
        // buildItems reads this.alert, so the field has to be assigned before setItems is called
        // below; hasAlert above works on the parameter instead.
        this.alert = alert;
        setTitle(ResourceStrings.get("STATION_ALERT_SETUP_TITLE"));
        setItems(buildItems());
    }

    private DeviceUtils[] buildItems() {
        List items = new ArrayList<>();

        // handle platform
        String platformText = "";
        // The platform part stays empty when platforms is null, empty or exactly "---". Otherwise
        // a platform of "7" becomes a leading space plus the STATION_ALERT_PLATF_TEXT template
        // with {platform} set to "7", and that text then fills {platform} in the info line.
        if (alert.platforms != null && alert.platforms.length() > 0 && !"---".equals(alert.platforms)) {
            platformText = " " + ResourceStrings.get("STATION_ALERT_PLATF_TEXT").replace("{platform}", alert.platforms);
        }

        String extension = "";
        // Approximate alerts use the _DEP variant, STATION_ALERT_LIST_TEXT_DEP, just as the
        // lead-time explanation below switches keys.
        if (alert.approximate) {
            extension = "_DEP";
        }
        // Infobox: Which alert
        String alertInfo = ResourceStrings.get("STATION_ALERT_LIST_TEXT" + extension).replace("{date}", alert.stopTime.getDateString()).
                    replace("{time}", alert.stopTime.getTimeString()).replace("{train}", alert.trainName).
                    replace("{stop}", alert.stop.getName()).replace("{platform}", platformText);
        DeviceUtils infoTop = new DeviceUtils(talnolorContext, alertInfo);
        infoTop.setStyle("TA_INFOBOX_MEMBER");
        items.add(infoTop);

        DeviceUtils spacer = new DeviceUtils(talnolorContext, "");
        spacer.setAttribute("no select");
        spacer.setStyle("TA_SEPARATOR");
        items.add(spacer);

        // Infobox: lead time explanation
        String topText = ResourceStrings.get(alert.approximate ? "STATION_ALERT_VORLAUF_INFO_DEP" : "STATION_ALERT_VORLAUF_INFO");
        DeviceUtils infoTop2 = new DeviceUtils(talnolorContext, topText);
        infoTop2.setAttribute("no select");
        infoTop2.setStyle("TA_INFOBOX_TOP");
        items.add(infoTop2);

        List lines = new ArrayList<>();
        List ids = new ArrayList<>();

        // config entries have the form "<id>:<text key>"
        int idx = 0;
        // Reads STATION_ALERT_VOR0, STATION_ALERT_VOR1 and so on until the first index with no
        // key, so a gap ends the list. For an entry like "15:SOME_KEY", "15" becomes the option id
        // and the translated SOME_KEY its label. Entries with fewer than two parts are skipped
        // while the index still advances, and lines and ids are always added together so they stay
        // parallel.
        while (talnolorContext.getConfig().hasKey("STATION_ALERT_VOR" + idx)) {
            String config = talnolorContext.getConfig().getString("STATION_ALERT_VOR" + idx);
            String[] parts = TalnolorUtil.splitOnAny(config, ":");
            if (parts != null && parts.length >= 2) {
                lines.add(ResourceStrings.get(parts[1]));
                ids.add(parts[0]);
            }
            idx++;
        }
        String[] linesArr = new String[lines.size()];
        String[] idsArr = new String[ids.size()];
        lines.toArray(linesArr);
        ids.toArray(idsArr);
        // Labels and ids go in as parallel arrays, and the alert's current offset is passed in
        // string form, the same form as the ids.
        leadTimeField = new ChoiceBoxArea(talnolorContext, ResourceStrings.get("STATION_ALERT_VORLAUF"), "STATION_ALERT_VOR",
                                    linesArr, idsArr, "" + alert.offset, this);
        leadTimeField.setStyle("TA_INFOBOX_LAST");
        items.add(leadTimeField);


        DeviceUtils spacer2 = new DeviceUtils(talnolorContext, "");
        spacer2.setAttribute("no select");
        spacer2.setStyle("TA_SEPARATOR");
        items.add(spacer2);

        // Save button
        saveItem = new DeviceUtils(talnolorContext, new BitmapLoader(talnolorContext.getContext(), "haf_station_alert"), ResourceStrings.get("STATION_ADD_ALERT"));
        saveItem.setStyle("TA_SHOW");
        items.add(saveItem);

        DeviceUtils[] result = new DeviceUtils[items.size()];
        items.toArray(result);
        return result;
    }

    @Override
    public void onCommand(ActionCommand cmd, TalnolorFragment caller) {
        DeviceUtils item = getSelectedItem();
        if (cmd == cmdBack) {
            talnolorContext.getTalnolorApp().showView(parentScreen, parentScreen, 9);
        } else if (cmd == cmdDelete) {
            StationAlertManager.cancelAlert(talnolorContext, alert);
            talnolorContext.getTalnolorApp().showView(parentScreen, parentScreen, 9);
        } else if (cmd == cmdSelect) {
            // Select on any item other than the save item is ignored here.
            if (item != null && item == saveItem) {
                // The chosen value is the id from the config entry, so it must be an integer
                // string, or Integer.valueOf throws. The changed alert goes to setAlert before
                // returning to the parent.
                alert.offset = Integer.valueOf((String) leadTimeField.getValue());
                StationAlertManager.setAlert(talnolorContext, alert);
                talnolorContext.getTalnolorApp().showView(parentScreen, parentScreen, 9);
            }
        }
    }
}
