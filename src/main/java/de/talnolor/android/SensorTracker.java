/*
 * Process-wide holder of one orientation-sensor listener that caches the latest azimuth reading.
 * startListening returns the cached value, or the threshold before any reading arrives, in which
 * case it also registers for updates. Each call also schedules a DelayedTask that receives this
 * IntHandler after five minutes. onCountChanged and stopListening cancel the timer, discard the
 * reading, release the environment and unregister.
 */
package de.talnolor.android;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.DelayedTask;
import de.talnolor.main.IntHandler;

import java.util.Timer;

public class SensorTracker implements SensorEventListener, IntHandler {
    /**
     * Returned by startListening before a reading exists. The default of 1000 lies outside the
     * 0–360 degree azimuth range.
     */
    public static float             threshold = 1000;

    private static SensorTracker    instance  = null;
    private SensorManager           sensorManager   = null;
    private Sensor                  sensor          = null;
    private float                   lastValue       = -1f;
    private boolean                 hasReading = false;
    private Timer                   timeout         = null;
    private AppEnvironment          context         = null;

    private SensorTracker(AppEnvironment c) {
        super();

        context = c;
        sensorManager = (SensorManager) context.getContext().getSystemService( Context.SENSOR_SERVICE );

        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor( Sensor.TYPE_ORIENTATION );
        }
    }

    public static SensorTracker getInstance(AppEnvironment c) {
        if (instance == null) {
            instance = new SensorTracker( c );
        } else if (c != instance.getContext()) {
            instance.context = c;
        }

        return instance;
    }

    public float startListening() {
        if (timeout != null) {
            // Vorsorglich
            timeout.cancel();
        }

        // Zeit zum Lesen 5 Minuten..
        DelayedTask task = new DelayedTask( context, this );
        timeout = new Timer();
        timeout.schedule( task, 300000 );

        float value = threshold;

        // Registers only while no reading exists, so repeated calls before the first reading call
        // registerListener again. After a reading arrives, the cached value is returned.
        if (!hasReading) {
            if (sensor != null) {
                sensorManager.registerListener( this, sensor, SensorManager.SENSOR_DELAY_NORMAL );
            }
        } else {
            value = lastValue;
        }

        return value;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        lastValue = event.values[0];
        hasReading = true;
    }

    @Override
    public void onCountChanged(int v) {
        stopListening();
    }

    public void stopListening() {
        if (timeout != null) {
            timeout.cancel();
            timeout = null;
        }

        // The next startListening returns the threshold again until a fresh reading arrives.
        hasReading = false;
        // Referenz freimachen
        context = null;

        if (sensor != null) {
            sensorManager.unregisterListener( this );
        }
    }

    private AppEnvironment getContext() {
        return context;
    }
}
