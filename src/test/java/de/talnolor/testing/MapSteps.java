package de.talnolor.testing;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.Marker;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import de.talnolor.app.TalnolorBaseApp;
import de.talnolor.ui.view.CustomListView;

/**
 * Steps shared by the tests of the map, home-screen and train jobs: the map
 * on the screen, its markers, taps on them and on the screen's menu actions.
 */
public final class MapSteps {

    private MapSteps() {
    }

    /** The map of the map view shown on the screen, once it has markers; null if none shows. */
    public static GoogleMap mapWithMarkers(TalnolorBaseApp app) {
        MapView[] view = new MapView[1];
        AppRun.waitFor(() -> (view[0] = shownMapView(app.getWindow().getDecorView())) != null
                && !visible(view[0].getMap()).isEmpty(), 20000);
        return view[0] != null ? view[0].getMap() : null;
    }

    /** The shown markers of the map. */
    public static List<Marker> visible(GoogleMap map) {
        List<Marker> out = new ArrayList<>();
        for (Marker marker : map.getMarkers()) {
            if (marker.isVisible()) {
                out.add(marker);
            }
        }
        return out;
    }

    /** The titles of the shown markers. */
    public static List<String> titles(GoogleMap map) {
        List<String> out = new ArrayList<>();
        for (Marker marker : visible(map)) {
            out.add(marker.getTitle());
        }
        return out;
    }

    /** Taps the map view where the marker is drawn, as a finger does. */
    public static void tap(TalnolorBaseApp app, GoogleMap map, Marker marker) {
        Point at = map.getProjection().toScreenLocation(marker.getPosition());
        View view = shownMapView(app.getWindow().getDecorView());
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at.x, at.y, 0));
        AppRun.idle(500);
    }

    /** Holds a finger on the middle of the shown map view until it counts as a long press. */
    public static void longPress(TalnolorBaseApp app) {
        View view = shownMapView(app.getWindow().getDecorView());
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        view.dispatchTouchEvent(MotionEvent.obtain(time, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        AppRun.idle(300);
    }

    /** Picks the screen's menu action with the title, as the action bar does; false if there is none. */
    public static boolean tapAction(TalnolorBaseApp app, String title) {
        Menu menu = Shadows.shadowOf(app).getOptionsMenu();
        for (int i = 0; menu != null && i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (item.isVisible() && title.contentEquals(item.getTitle())) {
                app.onOptionsItemSelected(item);
                AppRun.idle(1000);
                return true;
            }
        }
        return false;
    }

    /** The check boxes below the view, in layout order. */
    public static List<CheckBox> checkBoxes(View view) {
        List<CheckBox> out = new ArrayList<>();
        if (view instanceof CheckBox) {
            out.add((CheckBox) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(checkBoxes(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** Taps the row of the app's own list (CustomListView) that holds the view, as a finger does. */
    public static void tapRow(View view) {
        row(view).performClick();
        AppRun.idle(300);
    }

    /** Touches the middle of the view as a finger does, through the row of the app's list that holds it. */
    public static void touch(View view) {
        View row = row(view);
        int[] at = new int[2], rowAt = new int[2];
        view.getLocationInWindow(at);
        row.getLocationInWindow(rowAt);
        float x = at[0] - rowAt[0] + view.getWidth() / 2f, y = at[1] - rowAt[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppRun.idle(300);
    }

    private static View row(View view) {
        View row = view;
        while (!(row.getParent() instanceof CustomListView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The text view below the view that shows exactly the text; null if none does. */
    public static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = viewWithText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static MapView shownMapView(View view) {
        if (view instanceof MapView && view.isShown()) {
            return (MapView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                MapView found = shownMapView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
