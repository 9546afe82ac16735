/*
 * Shows a selection list for a location search: a continue item, a station checkbox that starts
 * checked, and, unless stationOnly is set, one unchecked checkbox per POI category defined in
 * config. Continuing gathers the checked boxes into a flag (2 for stations, 4 for any category, 6
 * for both) and a "|"-joined list of category values, then opens a LocationListScreen with them.
 * That screen also receives fromStart and, after markContinue, a request to show the map. If
 * nothing is checked, a warning dialog is shown instead.
 */
package de.talnolor.main;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.datetime.callback.ResultCallback;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.ActionListener;
import de.talnolor.framework.CheckBoxArea;
import de.talnolor.framework.DeviceUtils;
import de.talnolor.framework.FlingHandler;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.HtmlMessageDialog;
import de.talnolor.framework.ResourceStrings;

import java.util.Vector;

public class PoiFormScreen extends FlingHandler implements ActionListener,
        IntChangeListener {

    private TalnolorFragment callback;
    private Location2 journeyRequest;
    private ResultCallback resultCallback = null;

    private int stationIndex;
    /**
     * Extra command that proceeds the same way as OK on the continue item, whichever item is
     * selected.
     */
    private ActionCommand continueCommand = new ActionCommand(ResourceStrings.get("CMD_CONTINUE"),
            ActionCommand.TYPE_BACK, 1);
    private boolean continueRequested = false;
    private boolean fromStart = false;

    public PoiFormScreen(AppEnvironment context, TalnolorFragment callingScreen,
                         ResultCallback resultCallback, int selectedLocationIdx, Location2 jData) {
        this(context, callingScreen, resultCallback, selectedLocationIdx, jData, false);
    }

    public PoiFormScreen(AppEnvironment context, TalnolorFragment callingScreen,
                         ResultCallback resultCallback, int selectedLocationIdx,
                         Location2 jData, boolean stationOnly) {
        super(context);
        journeyRequest = jData;
        callback = callingScreen;
        this.resultCallback = resultCallback;
        stationIndex = selectedLocationIdx;

        addCommand(okCommand);
        addCommand(backCommand);
        addCommand(continueCommand);
        setCommandListener((ActionListener) this);

        // Item order is fixed: index 0 is the continue item, index 1 the station switch, and
        // categories follow. onCommand relies on index 1 being the station switch.
        Vector poiVector = new Vector();
        DeviceUtils item = new DeviceUtils(talnolorContext, ResourceStrings.get("CMD_CONTINUE"));
        item.setActionTag("TA_NEXT");
        item.setKey("ok");
        poiVector.addElement(item);
        CheckBoxArea poiSwitch = new CheckBoxArea(talnolorContext, ResourceStrings.get("LOC_STATION"),
                "poi", "0");
        poiSwitch.setActionTag("TA_POIS");
        poiSwitch.setChecked(true);
        poiVector.addElement(poiSwitch);

        // Config keys POI1, POI2, ... are read until the first missing number, so a gap ends the
        // scan. Each entry splits on ':' into type, value and resource key. Only type "V" with at
        // least three parts adds a checkbox; other entries are skipped but still advance the
        // index.
        int poiIndex = 1;
        while (!stationOnly && talnolorContext.getConfig().hasKey("POI" + poiIndex)) {
            String poiEntry = talnolorContext.getConfig().get("POI" + poiIndex);
            String[] poiEntryArr = TalnolorUtil.splitOnAny(poiEntry, ":");
            if (poiEntryArr.length >= 3) {
                if (poiEntryArr[0].equals("V")) {
                    poiSwitch = new CheckBoxArea(talnolorContext, ResourceStrings.get(poiEntryArr[2]),
                            "poi", poiEntryArr[1]);
                    poiSwitch.setActionTag("TA_POIS");
                    poiSwitch.setChecked(false);
                    poiVector.addElement(poiSwitch);
                }
            }
            poiIndex++;
        }

        DeviceUtils[] listarr = new DeviceUtils[poiVector.size()];
        poiVector.copyInto(listarr);
        setItems(listarr);
        setTitleItem(new DeviceUtils(talnolorContext, TalnolorApp.sharedState, ResourceStrings.get("POI_FORM_TITLE")));

    }

    public void markContinue() {
        continueRequested = true;
    }

    @Override
    public void onCommand(ActionCommand command, TalnolorFragment originFragment) {
        DeviceUtils entry = getSelectedItem();

        // Back returns to the calling screen.
        if (command == backCommand) {
            talnolorContext.getTalnolorApp().showStack(callback, this, 9);
        } else if ((command == continueCommand)
                || ((command == okCommand) && entry.getKey().equals("ok"))) {
            // 2 = stations selected, 4 = POI categories selected
            int stationFlag = 0;
            int categoryFlag = 0;
            String categories = "";

            // Starts at 1 to skip the continue item. An item counts as checked when its value
            // array has "1" at index 1, and index 0 supplies the category value. Example: the
            // station plus categories "a" and "b" give 2 + 4 = 6 and "a|b".
            for (int j = 1; j < getItemCount(); j++) {
                if ((getItem(j).getValue() != null) && ((String[]) getItem(j).getValue())[1].equals("1")) {
                    if (j == 1) {
                        stationFlag = 2;
                    } else {
                        if (!categories.equals("")) {
                            categories += "|";
                        }
                        categories += ((String[]) getItem(j).getValue())[0];
                        categoryFlag = 4;
                    }
                }
            }

            if (stationFlag == 0 && categoryFlag == 0) {
                HtmlMessageDialog errorDlg = new HtmlMessageDialog(
                        talnolorContext,
                        ResourceStrings.get("CAP_WARN"),
                        ResourceStrings.get("POI_FORM_WARN"),
                        this, 0);
                talnolorContext.getTalnolorApp().showFragmentOnUi(
                        errorDlg);
            } else {
                LocationListScreen nextScreen = new LocationListScreen(talnolorContext,
                        journeyRequest, resultCallback, stationIndex, callback, categoryFlag + stationFlag,
                        categories);
                // fromStart only takes effect if setFromStart was called before the command fires.
                nextScreen.setSelectMode(fromStart);
                if (continueRequested) {
                    nextScreen.requestShowMap();
                }

                talnolorContext.getTalnolorApp().showStack(nextScreen, this, 9);
            }
        }

    }

    /**
     * Redisplays this screen through the same stack call used to show the next screen.
     */
    @Override
    public void onStepChanged(int index) {
        talnolorContext.getTalnolorApp().showStack(this, this, 9);
    }

    public void setFromStart(boolean fromStart) {
        this.fromStart = fromStart;
    }

}
