package de.talnolor.android.map2;

import de.talnolor.android.map2.googlemaps.GoogleMapViewFactory;
import de.talnolor.app.AppEnvironment;

/**
 * This singleton class is responsible for creating
 * map views when needed.
 *
 */
public class MapViewProvider {

	/** Single instance of the provider */
	private static MapViewProvider instance = null;
	
	private MapViewFactory factory;
	
	/** 
	 * @return A MapViewProvider instance that can be used to create new map views. 
	 */
	public static MapViewProvider getInstance() {
		// Created on first call; later calls return the same instance.
		if (instance == null)
			instance = new MapViewProvider();
		return instance;
	}
	
	/**
	 * Creates a new map view.
	 * 
	 * @param environment
     *            The app environment.
	 * @return The new map view.
	 */
	public MapController createMapView(AppEnvironment environment) {
        return factory.createMapView(environment);
	}
	
	/**
	 * Internal constructor.
	 */
	private MapViewProvider() {
		// Every map view comes from the Google Maps factory.
		factory = new GoogleMapViewFactory();
	}
	
}
