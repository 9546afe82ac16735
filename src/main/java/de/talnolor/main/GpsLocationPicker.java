/*
 * Lets the user take the device's current position as a location. The constructor starts location
 * updates and builds a read-only coordinate label, a status line of progress dots, a hidden name
 * field and a hidden accept button. onActivate schedules a DelayedTask every second, and each
 * onCountChanged(1) advances the dot counter and calls updateStatus, which reveals the accept
 * controls once getLastLocation returns a fix. Accepting builds a Location2 from that fix and
 * passes it with requestId to resultTarget. Back and onStop stop the location updates, and onStop
 * also cancels the timer.
 */
package de.talnolor.main;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.datetime.callback.ResultCallback;
import de.talnolor.framework.ActionCommand;
import de.talnolor.framework.ActionListener;
import de.talnolor.framework.AppTools;
import de.talnolor.framework.DelayedTask;
import de.talnolor.framework.DeviceUtils;
import de.talnolor.framework.EditTextCell;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.HtmlMessageDialog;
import de.talnolor.framework.ResourceStrings;
import de.talnolor.framework.TextInputScreen;
import de.talnolor.location.AccuracyType;
import de.talnolor.location.LocationInfo;
import de.talnolor.location.LocationService;
import de.talnolor.location.LocationServices;

import java.util.Timer;

/**
 * Shows a screen suited to fetch a new GPS based location and to adress the user
 */
public class GpsLocationPicker extends TextInputScreen
    implements ActionListener, IntHandler, IntChangeListener
{
    /**
     * Created anew in each onActivate; onStop cancels it and sets it to null.
     */
    private Timer timer;
    
    private ResultCallback resultTarget = null;
    
    private LocationService gpsProvider = null;
    
    private final String okLabel = "ok";
    
    private final String nameKey = "name";
    
    /**
     * Wrap point of the dot counter, and also passed to the EditTextCell constructor for the name
     * field.
     */
    private final int maxAttempts = 20;
    
    /**
     * Number of dots the status line shows; onCountChanged keeps it between 0 and maxAttempts.
     */
    private int attemptCount = 0;
    
    /**
     * When true and a result target exists, the name field is shown and a typed name is put in
     * front of the address; it also makes the result non-virtual.
     */
    private boolean fixedLocation = false;
    
    /**
     * Added to the commands while a fix exists, and removed in updateStatus while none does.
     */
    private ActionCommand acceptAction = new ActionCommand(
            ResourceStrings.getString("ACCEPT"),
            ActionCommand.TYPE_BACK,
            1);
    
    private TalnolorFragment parentView;
    
    private int requestId, requestMode;
    
    private DeviceUtils nameField, locationLabel, statusField, acceptButton;
    
    /**
     * Construct a new dialog for GPS location retrieving.
     *
     * @param app           the app
     * @param parent        the screen from which this one has been started
     * @param resultTarget  a target to tell the result to, may be null
     * @param requestId     the id passed back together with the result
     * @param requestMode   the mode this dialog has been started for
     * @param fixedLocation whether a name for the location may be entered
     */
    public GpsLocationPicker(AppEnvironment app, TalnolorFragment parent,
                             ResultCallback resultTarget, int requestId,
                             int requestMode, boolean fixedLocation)
    {
        super(app);
        
        gpsProvider = LocationServices.getInstance(talnolorContext.getContext());
        gpsProvider.onLocationUpdate();
        parentView = parent;
        this.resultTarget = resultTarget;
        this.requestId = requestId;
        this.requestMode = requestMode;
        this.fixedLocation = fixedLocation;
        clearCommands();
        addCommand(backCommand);
        nameField = new EditTextCell(talnolorContext,
                ResourceStrings.getString("GPS_NAME"), nameKey, "", 0,
                maxAttempts, this);
        nameField.setVisible(false);
        setCommandListener(this);
        
        addItem(new DeviceUtils(talnolorContext, TalnolorApp.sharedState,
                ResourceStrings.getString("CMD_GPS")));
        locationLabel = new DeviceUtils(talnolorContext, locationText());
        locationLabel.setReadOnly(true);
        locationLabel.setName("no select");
        statusField = new DeviceUtils(talnolorContext, " ");
        statusField.setReadOnly(true);
        statusField.setName("no select");
        acceptButton = new DeviceUtils(talnolorContext,
                ResourceStrings.getString("ACCEPT"));
        acceptButton.setAction("TA_NEXT");
        acceptButton.setName(okLabel);
        acceptButton.setVisible(false);
        attachViews(
                new DeviceUtils[]{locationLabel, statusField, nameField,
                        acceptButton});
    }
    
    private synchronized void updateStatus()
    {
        locationLabel.setText(locationText());
        String state = " ";
        // Appends one dot per attempt to the trimmed text: with attemptCount 3 the loop yields
        // ".", "..", "..."; with 0 the single blank stays.
        for (int i = 1; i <= attemptCount; i++)
        {
            state = state.trim() + ".";
        }
        statusField.setText(state);
        /* show location name field if coordinates are available */
        if (gpsProvider.getLastLocation() != null)
        {
            // The name field only appears when a result target will receive the name and
            // fixedLocation allows one.
            if (null != resultTarget && fixedLocation)
            {
                nameField.setVisible(true);
            }
            // Once a fix exists the dots are hidden and both accept paths become available;
            // addCommand is called again on each refresh while the fix lasts.
            acceptButton.setVisible(true);
            statusField.setVisible(false);
            addCommand(acceptAction);
            addCommand(okCommand);
        }
        else
        {
            removeCommand(acceptAction);
        }
        invalidateContent();
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see de.talnolor.framework.ActionListener#onCommand(de.talnolor.framework.ActionCommand ,
     * de.talnolor.framework.TalnolorFragment)
     */
    @Override
    public void onCommand(ActionCommand cmd, TalnolorFragment ret)
    {
        // Never changes, so the virtual flag set below always equals !fixedLocation.
        boolean uncertain = true;
        DeviceUtils currentItem = getCurrentItem();
        // Back stops the location updates before returning to parentView.
        if (cmd == backCommand)
        {
            // Location updates stop on back.
            if (gpsProvider != null)
                gpsProvider.stop();
            talnolorContext.getTalnolorApp().showStack(parentView, this, 9);
        }
        else if (cmd == acceptAction
                || (cmd == okCommand && currentItem.getName().equals(okLabel)))
        {
            // Both accept paths do nothing until a fix exists.
            if (gpsProvider.getLastLocation() != null)
            {
                gpsProvider.stop();
                timer.cancel();
                if (null != resultTarget)
                {
                    String name;
                    LocationInfo g = gpsProvider.getLastLocation();
                    // Coordinates are integer microdegrees, e.g. 52.5 degrees arrives as 52500000.
                    int y = g.getLatitudeE6();
                    int x = g.getLongitudeE6();
                    name = AppTools.getAddressFromCoords(talnolorContext, y, x);
                    if (fixedLocation)
                    {
                        // Line breaks in the typed name become spaces before trimming; a blank
                        // entry keeps the plain address, otherwise the result reads name-address.
                        String newName = ((String) nameField.getValue())
                                .replace('\n', ' ').trim();
                        if (!newName.equals(""))
                        {
                            name = newName + "-" + name;
                        }
                        
                    }
                    if (gpsProvider != null)
                    {
                        // The id string embeds the final name and both microdegree values, and the
                        // same values are also set on the location.
                        Location2 loc = new Location2(name, "A=2@O=" + name
                                + "@X=" + x + "@Y=" + y);
                        loc.setX(x);
                        loc.setY(y);
                        loc.setType(2);
                        loc.setVirtual(!fixedLocation && uncertain);
                        resultTarget.onResult(loc, requestId);
                    }
                }
                else
                {
                    // Without a result target, accepting shows an information dialog created with
                    // this screen as its listener and id 1.
                    HtmlMessageDialog hm = new HtmlMessageDialog(talnolorContext,
                            ResourceStrings.getString("CAP_INFO"),
                            ResourceStrings.getString("GPS_TYPE_SAVE"), this,
                            1);
                    talnolorContext.getTalnolorApp().showFragmentOnUi(hm);
                }
            }
        }
    }
    
    /**
     * Count 1 is the one-second tick: it wraps the dot counter to 0 when a fix exists or after 20
     * dots, so the dots run 1, 2, ... 20, 0, 1; other counts go to the superclass.
     */
    @Override
    public void onCountChanged(int cnt)
    {
        if (cnt == 1)
        {
            if (gpsProvider.getLastLocation() != null || attemptCount == maxAttempts)
            {
                attemptCount = 0;
            }
            else
            {
                attemptCount++;
            }
            updateStatus();
        }
        else
        {
            super.onCountChanged(cnt);
        }
    }
    
    @Override
    public void onActivate()
    {
        super.onActivate();
        gpsProvider.onLocationUpdate();
        DelayedTask task = new DelayedTask(talnolorContext, this, 1);
        timer = new Timer();
        // Runs the task at once and then every 1000 ms; since each activation creates a fresh
        // Timer, onStop cancels the one in use.
        timer.schedule(task, 0, 1000);
    }
    
    @Override
    public void onStop()
    {
        super.onStop();
        // timer is still null if onStop comes before any onActivate, hence the check.
        if (timer != null)
        {
            timer.cancel();
        }
        timer = null;
        gpsProvider.stop();
    }
    
    @Override
    public void onStepChanged(int step)
    {
        // Step 0 shows this screen again and step 1 returns to parentView; other steps are
        // ignored.
        switch (step)
        {
            case 0:
            {
                talnolorContext.getTalnolorApp().showStack(this, this, 9);
                break;
            }
            case 1:
            {
                talnolorContext.getTalnolorApp().showStack(parentView, this, 9);
                break;
            }
        }
    }
    
    /**
     * returns a description of the coordinates and their acuracy if available
     * 
     * @return the desription as string
     */
    private String locationText()
    {
        String val;
        LocationInfo location = gpsProvider.getLastLocation();
        if (location != null)
        {
            // Divides microdegrees back to degrees, e.g. 52500000 and 13400000 with 25 m accuracy
            // give "52.5 13.4 (25m) " followed by the availability text; the metre part is left
            // out for other accuracy types.
            val = location.getLatitudeE6() / 1E6 + " " + location.getLongitudeE6() / 1E6 + " ";
            if (location.getAccuracyType() == AccuracyType.METERS)
            {
                val += "(" + location.getAccuracy() + "m) ";
            }
            val += ResourceStrings.getString("GPS_ST_KOORAVAIL");
        }
        else
        {
            val = ResourceStrings.getString("LOCATING_UNKNOWN");
        }
        return val;
    }
}
