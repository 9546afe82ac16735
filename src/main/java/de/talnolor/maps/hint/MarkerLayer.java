package de.talnolor.maps.hint;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.maps.IndoorMapControl;
import de.talnolor.maps.MapItem;
import de.talnolor.maps.StationMarkerType;
import de.talnolor.util.StationIconFactory;

import java.util.Vector;

public class MarkerLayer extends AbstractLayer {

	private MapItem marker;
	private StationMarkerType pointType;
	private Location2 point;

	/**
	 * @param appContext the current app context
	 * @param mapView    the current map view
	 * @param point      the location for the marker
	 * @param pointType  the station marker type
	 */
	protected MarkerLayer(AppEnvironment appContext, IndoorMapControl mapView, Location2 point, StationMarkerType pointType) {
		// No geometry is loaded for a point, so the state stays FINISHED.
		super(appContext, mapView);
		this.point = point;
		this.pointType = pointType;

		createItems();
	}

	@Override
	protected void createItems() {
		// The marker is built before the lists so it can be added as the only item.
		createMarker();
		polylines = new Vector<>();
		markers = new Vector<>();
		markers.add(marker);
	}

	/**
	 * creates a single marker for start, destination or station
	 */
	private void createMarker() {
		marker = new MapItem(point, createIcon(), pointType);
	}

	/**
	 * creates a bitmap for start, destination or station
	 *
	 * @return the bitmap
	 */
	private Bitmap createIcon() {
		// START and DESTINATION use fixed drawables. Every other type gets a station icon from
		// StationIconFactory rendered at zoom 14.5.
		StationIconFactory iconFactory = new StationIconFactory(appContext.getContext(), point);
		Bitmap bitmap;
		switch (pointType) {
			case START:
				bitmap = BitmapFactory.decodeResource(appContext.getContext().getResources(), R.drawable.haf_location_start);
				break;
			case DESTINATION:
				bitmap = BitmapFactory.decodeResource(appContext.getContext().getResources(), R.drawable.haf_location_target);
				break;
			default:
				bitmap = iconFactory.getBitmapForZoom(14.5f);
				break;
		}
		return bitmap;
	}
}
