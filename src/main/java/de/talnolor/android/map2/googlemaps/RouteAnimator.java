package de.talnolor.android.map2.googlemaps;

import android.graphics.BitmapFactory;
import android.location.Location;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import de.talnolor.android.map2.MapItemKey;
import de.talnolor.android.map2.MapListener;
import de.talnolor.android.map2.MapPoint;
import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.DelayedTask;

import java.util.Timer;
import java.util.Vector;

/**
 * Moves a train marker along a route on a Google map, stop segment by stop segment. Positions are
 * in microdegrees. run() prepares the data on a worker thread. Each camera animation passes this
 * object as its callback, and that callback drives the next step.
 */
public class RouteAnimator implements GoogleMap.CancelableCallback,
        Runnable
{
	private long segmentProgress;
	private int distanceDone;
	private long durationScale;
	private float zoom;
	private int nextStopIndex;
	private long lastUpdateTime;
	private int pointIndex;
	private int stopIndex;
	MapPoint[] points;
	private int[] stopIndices;
	/**
	 * volatile because cancel() and the callbacks set this flag while run() reads it on its own
	 * thread.
	 */
	private volatile boolean cancelled;
	private Marker marker;
	GoogleMap map;
	AppEnvironment env;
	private MapListener listener;
	private Timer timer;
	private int totalDistance;
	private int lastPointIndex;
	private float lastZoom = 0;
	private float bearing;
	private MapPoint lastPoint = null;

	public RouteAnimator(MapItemKey mi, GoogleMap map,
			AppEnvironment env, MapListener listener)
	{
		points = mi.getPoints();
		this.map = map;
		this.env = env;
		this.listener = listener;
	}

	public void start()
	{
		new Thread(this).start();
	}

	public void cancel()
	{
		cancelled = true;
		map.stopAnimation();
	}

	@Override
	public void run()
	{
		// first, collect stop indices
		Vector srcIndices = new Vector();
		int i = 0;
		for (MapPoint p : points)
		{
			if (p.hasLabel())
			{
				srcIndices.addElement(i);
			}
			i++;
		}
		// Stop indices are the positions of labelled points, in route order.
		stopIndices = new int[srcIndices.size()];
		for (i = 0; i < srcIndices.size(); i++)
		{
			stopIndices[i] = ((Integer) srcIndices.elementAt(i)).intValue();
		}

		// in case the route data is incomplete, just move from start to
		// destination
		if (stopIndices.length == 0)
		{
			// With no labelled points, the route is treated as one segment from the first point to
			// the last.
			stopIndices = new int[] { 0, points.length - 1 };
		}

		Thread.yield();
		// Fewer than two points never start the animation; InitialCameraTask relies on this
		// because it reads points[1].
		if (!cancelled && points.length >= 2)
		{
			env.getTalnolorApp().runOnUiThread(
					new InitialCameraTask(this));
		}
	}

	final float[] computeDistance(MapPoint p1, MapPoint p2)
	{
		float[] result = new float[3];
		Location.distanceBetween(p1.getX() / 1e6, p1.getY() / 1e6,
				p2.getX() / 1e6, p2.getY() / 1e6, result);
		return result;
	}

	/**
	 * Ends the animation for good. cancelled stays set, so onFinish() ignores later callbacks, the marker
	 * reference is dropped and the listener is notified.
	 */
	@Override
	public void onCancel()
	{
		cancelled = true;
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
		if (marker != null)
		{
			marker.remove();
			marker = null;
		}
		listener.onUpdate();
	}

	/**
	 * Takes the next step while stops remain. After the last stop it finishes through onCancel(). Once
	 * cancelled, it does nothing.
	 */
	@Override
	public void onFinish()
	{
		if (!cancelled && stopIndex + 1 < stopIndices.length)
		{
			advance();
		}
		else if (!cancelled && stopIndex + 1 >= stopIndices.length)
		{
			onCancel();
		}
	}

	// moves the marker one step further along the route
	private void advance()
	{
		long curTime = System.currentTimeMillis();
		// Drops any pending retry timer so that two retries never run at once.
		if (timer != null)
		{
			timer.cancel();
			timer = null;
		}
		// Starting a new stop segment: its length sets the zoom and the speed.
		if (stopIndex >= nextStopIndex)
		{
			totalDistance = distanceToStop(stopIndices[stopIndex]);
			zoom = zoomForDistance(totalDistance);
			nextStopIndex = stopIndex + 1;
			segmentProgress = 0;
			distanceDone = 0;
			lastPoint = null;

			// Duration in ms: 6000 for each started 50 km, and never less than 6000. For example,
			// 30 km gives 6000 and 120 km gives 12000, so durationScale = 120000*3600000/12000 =
			// 36000000.
			int seconds = Math.max(6000, (totalDistance / (50 * 1000)) * 6000);
			durationScale = ((long) totalDistance) * 1000 * 60 * 60 / seconds;
			// Past the end of the points, the animation stops without any further callback.
			if (pointIndex >= points.length)
			{
				return;
			}

			// reset the remembered point index for the new stop segment
			lastPointIndex = -1;

			// A zoom jump of more than 2 levels (but not the first segment) is done first as a
			// 2-second zoom. The zoom's callback comes back here, and because nextStopIndex is
			// already advanced, this block is skipped. lastUpdateTime = 0 keeps the zoom time from
			// counting as travel.
			if (lastZoom > 1 && Math.abs(lastZoom - zoom) > 2)
			{
				lastUpdateTime = 0;
				lastZoom = zoom;
				map.animateCamera(CameraUpdateFactory
						.zoomTo(zoom), 2000, this);
				return;
			}

			lastZoom = zoom;
		}

		// Offset = delta * totalDistance / duration, in metres. For example, 100 ms at 120 km over
		// 12000 ms gives 1000 m.
		long curTimeDelta = lastUpdateTime == 0 ? 0 : curTime - lastUpdateTime;
		long curDurationOffset = curTimeDelta * durationScale / 1000 / 60 / 60;

		if (lastPoint == null)
		{
			lastPoint = points[pointIndex];
		}

		MapPoint newPoint = null;

		// cur is the distance still left on the edge at pointIndex, measured from the current
		// progress.
		long cur = distanceDone - segmentProgress;
		for (int i = pointIndex; i + 1 <= stopIndices[nextStopIndex]; i++)
		{
			float[] distance = computeDistance(points[i], points[i + 1]);
			int distToNextPoint = distance.length > 0 ? (int) distance[0] : 0;
			cur += distToNextPoint;

			// the position to reach lies on this path segment
			if (cur >= curDurationOffset && distToNextPoint > 0)
			{
				// For example, with an edge of 200 m and a posOnSegment of 50, the marker goes a
				// quarter of the way from points[i] to points[i+1].
				long posOnSegment = segmentProgress + curDurationOffset
						- distanceDone;

				// interpolate a point from the last and from the next map point
				// on
				// the trip path
				int lat = (int) (points[i].getX() + ((points[i + 1]
						.getX() - points[i].getX()) * posOnSegment)
						/ distToNextPoint);
				int lon = (int) (points[i].getY() + ((points[i + 1]
						.getY() - points[i].getY()) * posOnSegment)
						/ distToNextPoint);

				newPoint = new MapPoint(lat, lon, 0, null, null);

				// the marker has not moved yet: try again a little later
				if (newPoint.getY() == lastPoint.getY()
						&& newPoint.getX() == lastPoint.getX())
				{
					// lastUpdateTime is only set when it is 0, so the elapsed time keeps growing
					// until the marker moves. The step is retried in 100 ms.
					if (lastUpdateTime == 0)
					{
						lastUpdateTime = curTime;
					}
					scheduleNext();
					return;
				}
				segmentProgress += curDurationOffset;
				break;
			}
			// Edges that are passed completely are added to distanceDone, and pointIndex moves
			// past them.
			distanceDone += distToNextPoint;
			pointIndex = i + 1;
		}

		// Drive backwards to determine prevPoint. Usually the previous point is
		// an
		// intermediate point in the last path segment. But when we got last
		// point
		// in the last segment, we have to look for the last "real" path point
		// which could be far behind.
		long curNeededDist = durationScale * 2000 / 1000 / 60 / 60
				- (segmentProgress - distanceDone);
		MapPoint prevPoint = null;
        if (curNeededDist > 0)
        {
            for (int i = pointIndex - 1; i >= 0; i--)
            {
                float[] distance = computeDistance(points[i], points[i + 1]);
                int distToNextPoint = distance.length > 0 ? (int) distance[0] : 0;

                // A zero-length edge never reaches this branch while curNeededDist is positive, so
                // this division cannot be by zero either.
                if (curNeededDist - distToNextPoint < 0)
                {
                    // same calculation as above
                    int lat = (int) (points[i + 1].getX() + ((points[i].getX() - points[i + 1]
                            .getX()) * curNeededDist)
                            / distToNextPoint);
                    int lon = (int) (points[i + 1].getY() + ((points[i].getY() - points[i + 1]
                            .getY()) * curNeededDist)
                            / distToNextPoint);

                    prevPoint = new MapPoint(lat, lon, 0, null, null);
                    break;
                }
                curNeededDist -= distToNextPoint;
                if (curNeededDist == 0)
                {
                    prevPoint = points[i];
                    break;
                }
            }
        }

		// In the first stop segment, when no earlier point was found, pointIndex jumped more than
		// 2 since the last step and more than 10 points remain to the next stop, the bearing is
		// left unchanged.
		boolean crazyUser = prevPoint == null && stopIndex == 0
				&& lastPointIndex >= 0 && pointIndex - lastPointIndex > 2
				&& stopIndices[nextStopIndex] - pointIndex > 10;

		if (!crazyUser && newPoint != null)
		{
			if (prevPoint != null && newPoint != null)
			{
				float[] distance = computeDistance(prevPoint, newPoint);
				if (distance.length > 1)
				{
					bearing = distance[1];
				}
			}
			// If prevPoint is undefined, take the bearing from the current
			// position to the next intermediate point (if possible).
			else if (lastPointIndex != pointIndex
					&& pointIndex + 1 < points.length)
			{
				float[] distance = computeDistance(points[pointIndex],
						points[pointIndex + 1]);
				if (distance.length > 1)
				{
					bearing = distance[1];
				}
			}
		}

		lastPointIndex = pointIndex;

		// Reached next stop
		if (newPoint != null
				&& newPoint.getY() == points[stopIndices[nextStopIndex]]
						.getY()
				&& newPoint.getX() == points[stopIndices[nextStopIndex]]
						.getX())
		{
			pointIndex = stopIndices[nextStopIndex];
		}

		if (pointIndex >= stopIndices[nextStopIndex])
		{
			if (pointIndex >= stopIndex)
			{
				stopIndex++;
			}
			// If the loop found no point, the marker is placed exactly on the stop, unless it is
			// already there. In that case the step is retried, and that retry starts the next
			// segment.
			if (newPoint == null
					&& (points[stopIndices[nextStopIndex]].getX() != lastPoint
							.getX()
							|| points[stopIndices[nextStopIndex]]
									.getY() != lastPoint.getY()))
			{
				newPoint = new MapPoint(
						points[stopIndices[nextStopIndex]].getX(),
						points[stopIndices[nextStopIndex]].getY(),
						0, null, null);
			}
			else
			{
				scheduleNext();
				return;
			}
		}

		// newPoint is never null here: if the loop finds nothing, pointIndex has reached the stop
		// and the branch above either sets newPoint or returns.
		double latitude = newPoint.getX() / 1E6;
		double longitude = newPoint.getY() / 1E6;

		LatLng nextPoint = new LatLng(latitude, longitude);
		if (marker == null)
		{
			marker = map.addMarker(new MarkerOptions()
					.draggable(true)
					.icon(BitmapDescriptorFactory
							.fromBitmap(BitmapFactory.decodeResource(
									env.getTalnolorApp().getResources(),
									R.drawable.haf_mapfly_train)))
					.anchor(0.5f, 0.5f).position(nextPoint));
		}
		else
		{
			marker.setPosition(nextPoint);
		}

		// A 10 ms camera move whose callback triggers the next step. Tilt is 90.
		map.animateCamera(
				CameraUpdateFactory
						.newCameraPosition(new CameraPosition(nextPoint, zoom, 90,
								bearing)), 10, this);
        lastPoint = newPoint;
        lastUpdateTime = curTime;
	}

	/**
	 * Schedules one retry of onFinish() in 100 ms. advance() cancels the timer again at its start.
	 */
	private void scheduleNext()
	{
		timer = new Timer();
		timer.schedule(new DelayedTask(env,
				new DelayedAdvanceListener(this)), 100);
	}

	/**
	 * Distance between the stop at or before fromPointIndex and the first stop after it. If no
	 * stop comes after it, the last two stops are used. For example, with stops {0,5,9}: from 0 it
	 * measures 0 to 5, and from 5 or 9 it measures 5 to 9. With a single stop the result is 0.
	 */
	final int distanceToStop(int fromPointIndex)
	{
		// find surrounding stop segment (fromIndex, toIndex)
		int fromIndex = 0, toIndex = 0, lastIndex = 0;
		for (int i = 0; i < stopIndices.length; i++)
		{
			lastIndex = i;
			if (stopIndices[i] > fromPointIndex)
			{
				toIndex = i;
				break;
			}
			else
			{
				// this stop lies at or before the start point
				fromIndex = i;
				toIndex = i;
			}
		}
		// no stop after the start point: use the last segment
		if (toIndex == lastIndex && fromIndex == toIndex && toIndex > 0)
		{
			fromIndex = lastIndex - 1;
		}
		float[] distance = computeDistance(points[stopIndices[fromIndex]],
				points[stopIndices[toIndex]]);
		return distance.length > 0 ? (int) distance[0] : 0;
	}

	/**
	 * For example, 75000 m gives 14.5. 150 km or more gives 11, and 1 m or less gives almost 18.
	 */
	final float zoomForDistance(int distance)
	{
		// maps distances up to 150 km linearly to zoom levels 18 (short) down
		// to 11 (long)
		return (150000 - (Math.max(1, Math.min(150000, distance))))
				* (18f - 11f) / 150000 + 11f;
	}
}
