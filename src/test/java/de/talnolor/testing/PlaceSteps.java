package de.talnolor.testing;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Filter;
import android.widget.ListView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import de.talnolor.android.LocationSearchAdapter;
import de.talnolor.android.vvw.R;
import de.talnolor.app.TalnolorBaseApp;
import de.talnolor.cache.KeyValueStore;
import de.talnolor.data.DateTime;
import de.talnolor.data.search.RequestBase;
import de.talnolor.framework.TalnolorFragment;

/**
 * Steps shared by the tests of the place, journey and outside-call jobs (pick a location, journey details,
 * opening the app from outside).
 */
public final class PlaceSteps {

    private PlaceSteps() {
    }

    /**
     * Lets Filter run the framework's own code: filtering on its worker thread, results published on the thread
     * that made the filter (the main thread). Robolectric's ShadowFilter publishes on the calling thread, so a
     * search thread that refilters (SearchTask) touches the views from the wrong thread.
     * Set for every test in src/test/resources/robolectric.properties.
     */
    @Implements(Filter.class)
    public static class FrameworkFilter {
    }

    /**
     * Drops what an earlier test of the same sandbox left in static fields (KeyValueStore's open stores, the
     * location search's contacts): each test starts with empty app data, as a first start in a new process does.
     */
    public static void freshStores() {
        KeyValueStore.deleteAll(RuntimeEnvironment.getApplication());
        // and the address book that the location search read once per process
        ReflectionHelpers.setStaticField(LocationSearchAdapter.class, "sharedCache", null);
    }

    /** Grants the location permissions and feeds a GPS fix through Robolectric's location shadow. */
    public static void feedPosition(double latitude, double longitude) {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = Shadows.shadowOf(manager);
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadow.simulateLocation(fix);
    }

    /** Taps the view with the id on the current screen and waits until a screen of the type is shown. */
    public static <T extends TalnolorFragment> T tap(TalnolorBaseApp app, int id, Class<T> next) {
        app.getCurrentFragment().getView().findViewById(id).performClick();
        AppRun.waitFor(() -> next.isInstance(app.getCurrentFragment()) && app.getCurrentFragment().getView() != null,
                10000);
        AppRun.idle(300);
        return next.cast(app.getCurrentFragment());
    }

    /** The texts of the rows of a list view, as its adapter makes them (shown or scrolled off). */
    public static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.add(String.join(" ", AppRun.texts(list.getAdapter().getView(i, null, list))));
        }
        return out;
    }

    /** Taps the first row of the list whose texts contain the text; false if none. */
    public static boolean tapRow(ListView list, String text) {
        List<String> rows = rows(list);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                return true;
            }
        }
        return false;
    }

    /** The first shown list view below the view (depth first); null if none. */
    public static ListView shownList(android.view.View view) {
        if (view == null || view.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = shownList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The request set to 12:00 today, as the user sets the time (the stand-in network runs 05:00 to 24:00). */
    public static <T extends RequestBase> T atNoon(T request) {
        DateTime noon = new DateTime();
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        request.setDateTime(noon);
        return request;
    }

    /** Zooms the shown map to the point, as the user's fingers do; the map's layers load what the view shows. */
    public static GoogleMap zoomMap(TalnolorBaseApp app, double latitude, double longitude, float zoom) {
        MapView view = shownMapView(app.getWindow().getDecorView());
        view.getMap().moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(latitude, longitude), zoom, 0f, 0f)));
        AppRun.idle(300);
        return view.getMap();
    }

    private static MapView shownMapView(android.view.View view) {
        if (view instanceof MapView && view.isShown()) {
            return (MapView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            MapView found = shownMapView(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts shown in the window. */
    public static List<String> screen(TalnolorBaseApp app) {
        return AppRun.texts(app.getWindow().getDecorView());
    }

    /** The result list of the location search. */
    public static ListView locationList(TalnolorBaseApp app) {
        return app.getCurrentFragment().getView().findViewById(R.id.list_location_results);
    }
}
