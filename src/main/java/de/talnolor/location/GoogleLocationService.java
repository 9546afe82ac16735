/*
 * Fused-location implementation of LocationService, kept as one shared instance per Context.
 * getInstance builds it only when Play services report SUCCESS. connect and onLocationUpdate drive
 * GoogleLocationListener and GoogleLocationStartTask, which share apiClient, listener and
 * locationRequest through package access. Each periodic request gets its own client through
 * createRequest.
 */
package de.talnolor.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

public class GoogleLocationService extends LocationService
{
	private static GoogleLocationService instance = null;
	
	private final static Object instanceLock = new Object();
	
	private final String logTag = "GoogleLocationService";
	
	GoogleApiClient apiClient;
	
	GoogleLocationListener listener;
	
	LocationRequest locationRequest;
	
	private GoogleLocationService(Context context)
	{
		super(context);
		listener = new GoogleLocationListener(this);
		apiClient = new GoogleApiClient.Builder(context).addConnectionCallbacks(listener)
				.addOnConnectionFailedListener(listener).addApi(LocationServices.API).build();
		locationRequest = LocationRequest.create();
		locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
		// Updates are asked for every 5000 ms, and no faster than that.
		locationRequest.setInterval(5000L);
		locationRequest.setFastestInterval(5000L);
	}
	
	public static GoogleLocationService getInstance(Context context)
	{
		if (context == null)
		{
			return null;
		}
		if (isPlayServicesAvailable(context))
		{
			synchronized (instanceLock)
			{
				// A call with a different Context builds a new instance, so callers that hold the
				// old one keep a separate client.
				if (instance == null || context != instance.context)
				{
					instance = new GoogleLocationService(context);
				}
			}
			return instance;
		} else {
			return null;
		}
	}
	
	private static boolean isPlayServicesAvailable(Context context)
	{		
		return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
	}
	
	private void disconnect()
	{
		if (isConnected())
		{
			apiClient.disconnect();
		}
	}

	final void connect()
	{
		apiClient.connect();
	}

	@Override
	protected boolean isConnected()
	{
		return apiClient.isConnected();
	}

	@Override
	protected void onStop()
	{
		// LocationService.stop calls this only while the client is connected, which
		// removeLocationUpdates needs.
		LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, listener);
		disconnect();
	}

	@Override
	public void onLocationUpdate()
	{
        // The start is posted to the main looper, so the task runs on the main thread whatever
        // thread calls this. The task connects first if needed.
        new Handler(Looper.getMainLooper()).post(new GoogleLocationStartTask(this));
	}

	@Override
	protected LocationRequest2 createRequest(long minTime,
			LocationCallback2 callback, Context context)
	{
		return new GooglePeriodicRequest(minTime, callback, context);
	}

}
