/*
 * Supplies section navigators. create returns a journey navigation module for a given connection,
 * while createProvider returns a route navigator built from the app's context.
 * createDefaultProvider simply delegates to createProvider.
 */
package de.talnolor.navigation;

import android.content.Context;

import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Connection;
import de.talnolor.navigation.core.SectionNavigator;
import de.talnolor.navigation.journey.JourneyNavigationModule;
import de.talnolor.navigation.journey.RouteNavigator;

public class NavigationProviderFactory {
    public static SectionNavigator create(Context context, Connection connection) {
        return new JourneyNavigationModule(context, connection);
    }

    public static SectionNavigator createProvider(AppEnvironment app) {
        return new RouteNavigator(app.getContext());
    }

    public static SectionNavigator createDefaultProvider(AppEnvironment app) {
        return createProvider(app);
    }
}
