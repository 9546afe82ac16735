/*
 * Shows the Google Play services error dialog for the device's current availability result, and
 * opens the pending fragment once that dialog closes. Cancel, dismiss and a negative button press
 * all lead into onCancel. onCancel remembers the last closed dialog, so the pending view is shown
 * only once per dialog even when cancel and dismiss both fire for it.
 */
package de.talnolor.android.map2.googlemaps;

import android.app.Dialog;
import android.content.DialogInterface;

import com.google.android.gms.common.GooglePlayServicesUtil;

import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.NullViewFragment;

/**
 * Default implementation for an error dialog to display missing google play services
 */
class PlayServicesErrorDialog extends NullViewFragment implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
	final GoogleMapController host;
	private TalnolorFragment pendingRequest;
	private DialogInterface closedDialog;

	public PlayServicesErrorDialog(GoogleMapController host, TalnolorFragment pending) {
		super(host.appContext);
		this.host = host;
		this.pendingRequest = pending;
	}
	
	@Override
	public Dialog getDialog() {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(host.appContext.getContext());    		
		// Request code 0 is passed. When no dialog is returned, no listeners are attached and null
		// is handed back to the caller.
		Dialog rc = GooglePlayServicesUtil.getErrorDialog(resultCode, host.appContext.getTalnolorApp(), 0);
		if (rc != null) {
			rc.setOnCancelListener(this);
			rc.setOnDismissListener(this);
		}
		return rc;		
	}
	
	@Override
	public void onDismiss(DialogInterface dialog) {
		onCancel(dialog);
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			onCancel(dialog);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (dialog == closedDialog) {
			return;
		}
		closedDialog = dialog;
		host.appContext.getTalnolorApp().showView(pendingRequest, null, 9);
	}
}
