/*
 * Variant of the journey layer for indoor maps. Legs off the map view's current level are drawn in
 * an inactive color with zero width, and no start or destination marker is added.
 */
package de.talnolor.maps.hint;

import de.talnolor.android.map2.layer.StationPlanLayer;
import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Connection;
import de.talnolor.data.Leg;
import de.talnolor.maps.IndoorMapControl;

/**
 * Journey layer that draws sections not on the current indoor level in an inactive color.
 */
public class IndoorLayer extends JourneyLayer {

	/**
	 * Has no initializer, so the value set by initColor while the superclass constructor runs is
	 * kept.
	 */
	private int inactiveColor;

	public IndoorLayer(AppEnvironment appContext, Connection journey, IndoorMapControl mapView) {
		super(appContext, journey, mapView);
	}

	@Override
	protected void initColor() {
		super.initColor();
		inactiveColor = appContext.getContext().getResources().getColor(R.color.haf_map_route_inactive);
	}

	@Override
	protected int getSectionColor(Leg section) {
		return isOnLevel(section) ? super.getSectionColor(section) : inactiveColor;
	}

	@Override
	protected boolean hasWidth(Leg section) {
		return isOnLevel(section);
	}

	/**
	 * True when there is no indoor map or its level is Integer.MAX_VALUE; otherwise both ends must
	 * lie on that level, e.g. level 1 with departure 1 and arrival 0 gives false.
	 */
	private boolean isOnLevel(Leg section) {
		StationPlanLayer.IndoorMap indoorMap = getMapView().getIndoorMap();
		boolean onCurrentLevel = true;
		if (indoorMap != null) {
			int currentLevel = indoorMap.currentLevel.zLevel;
			if (currentLevel != Integer.MAX_VALUE && (section.getDeparture().getLocation().getZLevel() != currentLevel || section.getArrival().getLocation().getZLevel() != currentLevel)) {
				onCurrentLevel = false;
			}
		}

		return onCurrentLevel;
	}

	@Override
	protected boolean hasStartMarker() {
		return false;
	}

	@Override
	protected boolean hasDestinationMarker() {
		return false;
	}
}
