/*
 * Handles a choice in the station info dialog by comparing the chosen label with localized
 * strings, then opens station info, nearby locations, departures, directions or the station alert
 * editor for the station.
 */
package de.talnolor.framework;

import android.content.DialogInterface;

import de.talnolor.android.vvw.R;
import de.talnolor.data.Location2;
import de.talnolor.main.LocationResultScreen;
import de.talnolor.main.StationAlertEditScreen;

class InfoDialogListener
    implements android.content.DialogInterface.OnClickListener
{
    final StationFlyout flyout;
    /**
     * Labels in the dialog's order; which indexes into this array.
     */
    final String items[];
    final Location2 station;

    InfoDialogListener(StationFlyout flyout, String entries[], Location2 station)
    {
        this.flyout = flyout;
        items = entries;
        this.station = station;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (items[which].equals(ResourceStrings.getString("ST_INFO")))
        {
            // The URL_STATIONINFO template gets {nr} replaced by the station's numeric id, so id
            // 123 turns {nr} into 123.
            String baseUrl = flyout.talnolorContext.getConfig().getString("URL_STATIONINFO", null).replace("{nr}", "" + station.getNumericId());
            String language = flyout.talnolorContext.getConfig().getValue(flyout.talnolorContext.getContext().getString(R.string.haf_config_language_key2));
            String url = baseUrl;
            // Without a configured language, any {lang} placeholder stays in the URL.
            if (language != null)
            {
                url = baseUrl.replace("{lang}", language);
            }
            AppTools.hasFeature(flyout.talnolorContext, url);
        } else
        if (items[which].equals(ResourceStrings.getString("GPS_NEAR")))
        {
            flyout.talnolorContext.getTalnolorApp().pushTaggedScreen(new LocationResultScreen(flyout.talnolorContext, station, null), null, "location", 12);
        } else
        if (items[which].equals(ResourceStrings.getString("ANAB_TITLE1")))
        {
            // A row click in the flyout list calls loadDepartures with true; this entry passes
            // false.
            flyout.loadDepartures(false);
        } else
        if (items[which].equals(ResourceStrings.getString("LINFO_NAVIGATION")))
        {
            flyout.talnolorContext.getTalnolorApp().openDirections(null, station, Boolean.valueOf(false));
        } else
        if (items[which].equals(ResourceStrings.getString("STATION_ADD_ALERT")) || items[which].equals(ResourceStrings.getString("STATION_EDIT_ALERT")))
        {
            // Both the add and the edit label open the same editor with the flyout's current
            // alert.
            StationAlertEditScreen alertScreen = new StationAlertEditScreen(flyout.talnolorContext, flyout.parent, flyout.alert);
            // When AppTools.disabled is set the editor is shown directly; otherwise it is pushed
            // over the flyout's parent screen.
            if (AppTools.disabled)
            {
                flyout.talnolorContext.getTalnolorApp().showScreen(alertScreen);
            } else
            {
                flyout.talnolorContext.getTalnolorApp().pushScreen(alertScreen, flyout.parent, 7);
            }
        }
    }
}
