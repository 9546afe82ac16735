/*
 * Shows the last reported location as a blue dot with a translucent accuracy ring and, when
 * orientation is enabled, a compass whose needle turns with the sensor azimuth plus the display
 * rotation. Location and sensor callbacks store the newest values and invalidate the map view,
 * which later calls draw. Drawing, location updates and stopTracking are synchronized on the
 * overlay, so the stored location cannot change mid-draw.
 */
package de.talnolor.maps.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;

import de.talnolor.data.GeoPoint;
import de.talnolor.maps.tiles.MapProjection;
import de.talnolor.maps.view.MapView;

public class LocationOverlay extends MapOverlay implements SensorEventListener, LocationListener {
	
	private LocationManager locationManager;
	private Location lastLocation;
	private float[] orientationValues;
	private boolean locationEnabled;
	private boolean orientationEnabled;
	protected MapView mapView;
	private Display display;
	private Runnable pendingAction;
	private Bitmap dialBitmap;
	private Bitmap needleBitmap;
	private Paint circlePaint;
	
	/**
	 * Updates are removed only if tracking was on; clearing lastLocation also stops the dot from
	 * being drawn.
	 */
	public synchronized void stopTracking() {
		if (locationEnabled) {
			locationManager.removeUpdates(this);
		}
		locationEnabled=false;
		lastLocation=null;
	}

	@Override
	public synchronized void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (!shadow) {
			if (isLocationEnabled() && this.lastLocation!=null) {
				drawLocation(canvas, mapView, lastLocation, getPosition());
			}
			if (isOrientationEnabled() && orientationValues!=null) {
				drawCompass(canvas, getOrientation()+getDisplayRotation());
			}
		}
	}

	private void drawCompass(Canvas canvas, float orientation) {
		// The dial is drawn at its own size at the canvas origin; the needle is rotated by the
		// negated angle around the dial center and centered at the top, so a 100-pixel dial and
		// 20-pixel needle put it at x 40.
		Rect r = new Rect(0,0,dialBitmap.getWidth(), dialBitmap.getHeight());
		canvas.drawBitmap(dialBitmap, null, r, circlePaint);
		int saved = canvas.save();
		canvas.rotate(-orientation, dialBitmap.getWidth()/2, dialBitmap.getHeight()/2);
		r.set(0, 0, needleBitmap.getWidth(), needleBitmap.getHeight());
		r.offset(dialBitmap.getWidth()/2 - needleBitmap.getWidth()/2, 0);
		canvas.drawBitmap(needleBitmap, null, r, circlePaint);
		canvas.restoreToCount(saved);
	}

	private void drawLocation(Canvas canvas, MapView mapView, Location location, GeoPoint pos) {
		MapProjection projection = mapView.getProjection();
		// Accuracy in meters becomes world units; the ring is drawn only above 10, as a fill at
		// alpha 50 then a stroke at alpha 128, and the style returns to FILL since the paint is
		// reused.
		float accuracy = projection.toWorldUnits(location.getAccuracy());
		Point p = projection.toScreenPoint(pos, null);
		circlePaint.setAntiAlias(true);
		circlePaint.setColor(Color.BLUE);
		if(accuracy>10) {
			circlePaint.setAlpha(50);
			canvas.drawCircle(p.x, p.y, accuracy, circlePaint);
			circlePaint.setAlpha(128);
			circlePaint.setStyle(Paint.Style.STROKE);
			canvas.drawCircle(p.x, p.y, accuracy, circlePaint);
			circlePaint.setStyle(Paint.Style.FILL);
		}
		circlePaint.setAlpha(255);
		canvas.drawCircle(p.x, p.y, 10, circlePaint);
	}

	
	/**
	 * Converts the display's rotation constant to degrees for adding to the azimuth: an azimuth of
	 * 30 at ROTATION_90 gives 120, so the needle turns by -120.
	 */
	private int getDisplayRotation() {
		switch (display.getOrientation()) {
			case Surface.ROTATION_90:
				return 90;
			case Surface.ROTATION_180:
				return 180;
			case Surface.ROTATION_270:
				return 270;
		}
		return 0;
	}

	public GeoPoint getPosition() {
		return lastLocation==null?null:new GeoPoint(lastLocation.getLatitude(), lastLocation.getLongitude());
	}

	/**
	 * 0=nord 90=ost
	 * @return Orientation in degree
	 */
	public float getOrientation() {
		// Index 0 of a TYPE_ORIENTATION event is the azimuth; callers must first check that values
		// have arrived, as draw does.
		return orientationValues[0];
	}
	
	public boolean isOrientationEnabled() {
		return orientationEnabled;
	}
	
	public boolean isLocationEnabled() {
		return locationEnabled;
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public synchronized void onLocationChanged(Location location) {
		lastLocation=location;
		// A pending action runs once, on the first fix after it was set, and is then cleared.
		if (pendingAction != null) {
			pendingAction.run();
			pendingAction=null;
		}
		mapView.invalidate();
	}
	
	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType()==Sensor.TYPE_ORIENTATION && event.values!=null) {
			orientationValues=event.values;
			mapView.invalidate();
		}
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
