/*
 * Journey layer restricted to one leg: a single polyline, no markers, and that leg queued for
 * loading when it lacks a polyline.
 */
package de.talnolor.maps.hint;

import android.support.annotation.NonNull;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Connection;
import de.talnolor.data.GisLocation;
import de.talnolor.data.RouteGeometry;
import de.talnolor.maps.IndoorMapControl;
import de.talnolor.maps.RoutePolyline;

import java.util.Vector;

/**
 * Layer showing a single section of a journey.
 */
public class SingleSectionLayer extends JourneyLayer {

	/**
	 * Has no initializer, so it is still null while the superclass constructor runs createItems
	 * and startLoading.
	 */
	private GisLocation section;

	public SingleSectionLayer(AppEnvironment appContext, Connection journey, GisLocation section, IndoorMapControl mapView) {
		super(appContext, journey, mapView);
		this.section = section;

		createItems();
		startLoading(mapView);
	}

	@Override
	protected void createItems() {
		// The null check turns the superclass constructor's call into a no-op, so startLoading
		// there finds no sections; the real build happens after the field is set.
		if (section != null) {
			polylines = createPolylines();
			markers = new Vector<>();
			sections = createSections();
		}
	}

	@NonNull
	@Override
	protected Vector<RoutePolyline> createPolylines() {
		Vector<RoutePolyline> polylines = new Vector<>();
		if (isCancelledSection(section)) {
			addPolyline(section, polylines);
		} else {
			addPointPolyline(section, polylines);
		}
		return polylines;
	}

	@NonNull
	@Override
	protected Vector<RouteGeometry> createSections() {
		Vector<RouteGeometry> sections = new Vector<>(1);
		// Unlike the superclass, this queues the leg whenever it lacks a polyline, without
		// checking the real-graph setting.
		if (!section.hasPolyline()) {
			sections.add(section);
		}
		return sections;
	}
}
