package de.talnolor.location;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.support.annotation.NonNull;

import de.talnolor.data.GeoPoint;
import de.talnolor.util.GeoUtils;

public class CompassSensor implements SensorEventListener
{

	private final SensorManager sensorManager;
	private final Sensor accelerometer;
	private final Sensor magnetometer;

	private OrientationListener listener;

	private float[] gravity;
	private float[] geomagnetic;

	/**
	 * The bearing set by {@link #updateAzimuth(GeoPoint, GeoPoint)}, or NaN if
	 * none is set.
	 */
	private float lastAzimuth = Float.NaN;

	/**
	 * Whether this object is registered for sensor updates, see
	 * {@link #startListening()}.
	 */
	private boolean registered = false;

	/**
	 * Creates a compass sensor using the accelerometer and the magnetic field
	 * sensor.
	 * 
	 * @param context the context to get the sensor manager from
	 * @param listener OrientationListener, which should receive a sensorchange
	 */
	public CompassSensor(Context context, @NonNull OrientationListener listener)
	{
		this.listener = listener;

		this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

		this.accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		this.magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
	}

	/**
	 * update the bearing between two Geopoints as searchdestination and current
	 * location which calculate a bearing from.
	 * 
	 * @param searchPoint Destionation of search target
	 * @param actualPoint current actual position of user
	 */
	public void updateAzimuth(@NonNull GeoPoint searchPoint, @NonNull GeoPoint actualPoint)
	{
		// The search point is passed first, the current position second.
		double azimuth = GeoUtils.bearing(searchPoint, actualPoint);
		this.lastAzimuth = (float) azimuth;
	}

	/**
	 * Clears the bearing set by {@link #updateAzimuth(GeoPoint, GeoPoint)}.
	 */
	public void resetAzimuth()
	{
		lastAzimuth = Float.NaN;
	}

	/**
	 * Registers for accelerometer and magnetic field updates, which are
	 * received in {@link #onSensorChanged(SensorEvent)}.
	 */
	public void startListening()
	{
		// The flag keeps repeated start calls from registering twice.
		if (!registered)
		{
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI);
			sensorManager.registerListener(this, magnetometer, SensorManager.SENSOR_DELAY_UI);
			registered = true;
		}
	}

	/**
	 * Stop waiting to receive any information by the accelerometer
	 */
	public void stopListening()
	{
		if (registered)
		{
			// One unregister call removes this listener from both sensors.
			sensorManager.unregisterListener(this);
			registered = false;
		}

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy)
	{

	}

	@Override
	public void onSensorChanged(SensorEvent sensorEvent)
	{
		// Both readings are required before any orientation is reported; each event updates only
		// its own sensor's values.
		if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER)
			gravity = sensorEvent.values;

		if (sensorEvent.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD)
			geomagnetic = sensorEvent.values;

		if (gravity != null && geomagnetic != null)
		{
			float R[] = new float[9];
			float I[] = new float[9];
			// If no rotation matrix can be built from the current values, this reading is skipped.
			final boolean success = SensorManager.getRotationMatrix(R, I, gravity, geomagnetic);
			if (success)
			{
				float orientation[] = new float[3];
				SensorManager.getOrientation(R, orientation);
				// orientation[0] is the azimuth in radians, giving -180 to 180 degrees.
				float azimuth = (float) Math.toDegrees(orientation[0]);
				// delta is the set bearing minus the azimuth; e.g. bearing 90, azimuth 30 gives
				// 60.
				listener.onOrientationChanged(azimuth,
						Float.isNaN(lastAzimuth) ? Float.NaN : lastAzimuth - azimuth);
			}
		}

	}
}
