/*
 * Gets the device position for a fragment and hands it to a ResultCallback together with the
 * request code. start clears the stopped flag and runs CurrentPositionTask on a new thread. When
 * no fix is known yet, that task asks the location service, and a fix arriving in onLocationFound
 * runs start again to deliver it. stop stops the service and sets stopped under the same lock the
 * task checks. A location error shows a dialog that offers the system location settings, and
 * GpsSettingsListener handles the answer.
 */
package de.talnolor.location;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.datetime.callback.ResultCallback;
import de.talnolor.framework.ConfirmDialog;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.main.BoolIntListener;

public class GpsLocationProvider implements LocationCallback2 {
	protected final ResultCallback resultCallback;
	protected final int requestCode;
	protected TalnolorFragment fragment;
	protected String name;
	protected final LocationService service;
	protected AppEnvironment appEnv;
	/**
	 * Passed to the location service as the wait limit when no fix is known.
	 */
	protected int timeout = 20000;
	/**
	 * Guarded by this object's lock. CurrentPositionTask reads it under the same lock.
	 */
	boolean stopped = false;

	public GpsLocationProvider(AppEnvironment appEnv, TalnolorFragment fragment, String fragmentName,
							   ResultCallback resultCallback, int requestCode) {
		this.appEnv = appEnv;
		this.fragment = fragment;
		this.name = fragmentName;
		this.resultCallback = resultCallback;
		this.requestCode = requestCode;
		// The service comes from LocationServices for the app's Context and is fixed for this
		// provider's lifetime.
		this.service = LocationServices.getLocationService(this.appEnv.getContext());
	}

	public void start() {
		synchronized (this) {
			// Reset under the lock so a new task does not see an earlier stop.
			stopped = false;
		}
		new Thread(new CurrentPositionTask(this)).start();
	}

	public void stop() {
		synchronized (this) {
			// The service is stopped and the flag set under one lock, so a running task either
			// delivers first or sees stopped.
			service.stop();
			stopped = true;
		}
	}

	/** A timeout leaves the request to CurrentPositionTask's own waiting. */
	@Override
	public void onTimeout() {
	}

	@Override
	public void onError(LocationError error) {
		String title = appEnv.getTalnolorApp().getString(R.string.haf_gps_off_title);
		String message = appEnv.getTalnolorApp().getString(R.string.haf_gps_off_hint);

		// GpsSettingsListener pushes the fragment back and opens the location settings when the
		// right choice is taken.
		BoolIntListener listener = new GpsSettingsListener(this);

		final ConfirmDialog cd1 = new ConfirmDialog(appEnv, listener, title, message, 0,
				appEnv.getTalnolorApp().getString(R.string.haf_settings),
				appEnv.getTalnolorApp().getString(R.string.haf_cancel));
		appEnv.getTalnolorApp().showDialog(cd1);
	}

	@Override
	public void onStop() {
	}

	@Override
	public void onLocationFound(LocationInfo location) {
		// Runs start again, so CurrentPositionTask reads the service's last location anew.
		start();
	}

}
