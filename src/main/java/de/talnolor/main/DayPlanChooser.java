/*
 * Builds a selection list of plan titles for one station and, on confirmation, opens a map view in
 * the chosen route mode. The constructor reads titles from the supplied table and stores each
 * title's index as its cell's option. onCommand turns that option back into an integer for
 * JourneyMapView.setRouteMode. When that call returns false, a hint dialog appears instead of the
 * map. The back command returns to the fragment passed in.
 */
package de.talnolor.main;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.ActionListener;
import de.talnolor.framework.DeviceUtils;
import de.talnolor.framework.FlingHandler;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.HtmlMessageDialog;
import de.talnolor.framework.JourneyMapView;
import de.talnolor.framework.ResourceStrings;

import java.util.Hashtable;
import java.util.Vector;

public class DayPlanChooser extends FlingHandler implements ActionListener {

    private TalnolorFragment returnFrame;
    private Location2 station;

    public DayPlanChooser(AppEnvironment hc, Location2 s, Hashtable t, TalnolorFragment p) {
	super(hc);
	returnFrame = p;
	this.addCommand(okCommand);
	this.addCommand(backCommand);
	this.setCommandListener(this);

	station = s;

	this.setTitleItem(new DeviceUtils(talnolorContext, TalnolorApp.sharedState, ResourceStrings
	               .getString("CMD_CHOOSE")));
	Vector<DeviceUtils> planCellsVec = new Vector<DeviceUtils>();
	String title;
	int index = 0;

	// Keys are the station name, a running index and the language key. Indices must run without
	// gaps from 0: the first missing key ends the scan. For example, entries for 0 and 1 but not 2
	// give two cells, and an entry for 3 is never shown.
	for (;;) {
	    title = (String)(t.get(s.getName() + "_" + index + "_"
			+ ResourceStrings.getString("CNF_LANG_KEY2")));
	    if (title == null) {
		break;
	    }
	    final DeviceUtils nc = new DeviceUtils(talnolorContext, title);
	    // The index is kept as text so onCommand can parse it back with Integer.parseInt.
	    nc.setOption("" + index);
	    planCellsVec.addElement(nc);
	    index++;
	}

	final DeviceUtils[] planCells = new DeviceUtils[planCellsVec.size()];
	planCellsVec.copyInto(planCells);
	this.setCells(planCells);
    }

    @Override
    public void onCommand(ActionCommand cmd, TalnolorFragment caller) {
 	if (cmd == backCommand) {
	    talnolorContext.getTalnolorApp().showStack(returnFrame, null, 9);
 	} else if (cmd == okCommand) {
 	    JourneyMapView lv;
 	    DeviceUtils cell;
 	    cell = getCurrentCell();
 	    lv = JourneyMapView.create(talnolorContext, this);
 	    lv.setLocation(station);
 	    // A false result means no plan is available for that mode, so the hint dialog is shown
 	    // instead of the map.
 	    if (lv.setRouteMode(Integer.parseInt(cell.getOption()))) {
		talnolorContext.getTalnolorApp().showStack(lv, null, 7);
 	    } else {
 		HtmlMessageDialog msg = new HtmlMessageDialog(talnolorContext,
		    ResourceStrings.getString("CAP_HINT"), ResourceStrings
		    .getString("LAGEPLAN_NOT_AVAIL"), new NavigationCommandListener(
		    talnolorContext, this, null, 9), 0);
 		talnolorContext.getTalnolorApp().showFragmentOnUi(msg);
 	    }
 	}
    }
}
