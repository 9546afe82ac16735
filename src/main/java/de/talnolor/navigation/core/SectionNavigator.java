/*
 * Navigates one leg: started with the leg, a listener for updates and an optional latest time,
 * which updateArrival can change later.
 */
package de.talnolor.navigation.core;

import android.support.annotation.Nullable;

import de.talnolor.data.DateTime;
import de.talnolor.data.Leg;

public interface SectionNavigator {
	boolean start(Leg leg, NavigationUpdateListener callback, @Nullable DateTime maximumLateTime);

	void updateArrival(DateTime maximumLateTime);

	boolean pause();

	boolean resume();

	void stop();
}
