/*
 * Callback a SectionNavigator uses to report sub-route index, position and events back to its
 * manager.
 */
package de.talnolor.navigation.core;

public interface NavigationUpdateListener {

    void onSectionIndexChanged(int index);

    void onPositionUpdate(NavigationSettings options);

    void onEvent(NavigationEvent event);

}
