/*
 * Handles row clicks in one of two modes fixed by the constructor used: for a flyout, a sibling
 * station with a description is opened as a URI in a viewing activity; for a station search
 * dialog, the chosen result is resolved or passed on. Exactly one of the two fields is non-null.
 */
package de.talnolor.framework;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import de.talnolor.data.Location2;
import de.talnolor.location.LocationServices;

class StationItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    final StationFlyout flyout;
    final StationSearchDialog dialog;

    StationItemClickListener(StationFlyout flyout)
    {
        this.flyout = flyout;
        dialog = null;
    }

    StationItemClickListener(StationSearchDialog dialog) {
        this.flyout = null;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Search mode is checked first, since flyout is null there.
        if (dialog != null) {
            onSearchResultClick(position);
            return;
        }
        // position indexes the current station's siblings, so the list must show that same sibling
        // list.
        Location2 sibling = flyout.currentStation.getSiblings().get(position);
        if (sibling.hasDescription())
        {
            try
            {
                flyout.talnolorContext.getContext().startActivity((new Intent("android.intent.action.VIEW")).setData(Uri.parse(sibling.getDescription())));
            }
            catch (ActivityNotFoundException exception)
            {
                // With no activity to handle the URI, the click only logs.
                Log.e("StationFlyout", "Activity not found for: " + sibling.getDescription());
            }
        }
    }

    private void onSearchResultClick(int position) {
        // The running search is stopped and the keyboard hidden before any result is handled.
        dialog.resultAdapter.stopSearch();

        InputMethodManager imm = (InputMethodManager) dialog.talnolorContext.getTalnolorApp().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(dialog.inputView.getWindowToken(), 0);

        Location2 location = dialog.resultAdapter.getLocation(position);
        // Type 96, or type 98 when the dialog doesn't allow it, resolves a type-98 placeholder
        // built from the dialog's last location name and coordinates, with mode 0.
        if (location.getType() == 96 || (location.getType() == 98 && !dialog.isAllowedType(98))) {

            Location2 dummy = new Location2();
            dummy.setType(98);
            dummy.setRange(dialog.lastLocationName, dialog.lastLatitude, dialog.lastLongitude);
            Location2 result = AppTools.resolveCurrentLocation(dialog.talnolorContext, dummy, dialog, dialog, 0);
            // A non-null result is delivered at once; otherwise nothing is delivered here, the
            // dialog having been passed to the resolver as both callback arguments.
            if (result != null) {
                dialog.onResult(result, 0);
            }

        } else if (location.getType() == 97) {
            // request a new location and return it

            LocationServices.getInstance(dialog.talnolorContext.getContext()).requestLocation();

            Location2 dummy = new Location2();
            dummy.setType(98);
            // After a fresh location request, a type-98 placeholder without coordinates is
            // resolved with mode 3, and an immediate result carries that same mode.
            Location2 result = AppTools.resolveCurrentLocation(dialog.talnolorContext, dummy, dialog, dialog, 3);
            if (result != null) {
                dialog.onResult(result, 3);
            }
        } else {
            // Other types are passed on only when the name is non-empty.
            if (location.getName().length() > 0) {
                dialog.handleStation(location);
            }
        }
    }
}
