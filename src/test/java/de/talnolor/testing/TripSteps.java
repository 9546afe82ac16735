package de.talnolor.testing;

import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import org.robolectric.fakes.RoboMenu;

import java.util.ArrayList;
import java.util.List;

import de.talnolor.android.vvw.R;
import de.talnolor.main.TalnolorApp;
import de.talnolor.ui.editors.LocationSearchScreen;
import de.talnolor.ui.planner.connection.ConnectionOverviewScreen;
import de.talnolor.ui.planner.connection.ConnectionRequestFragment;
import de.talnolor.ui.view.CustomListView;

/**
 * Steps shared by the tests of the trip jobs (start-up, trip search, trip options, acting on a
 * connection, launcher shortcut).
 */
public final class TripSteps {

    private TripSteps() {
    }

    /** Taps the start or target field of the planner, types the name and confirms it with the keyboard's action. */
    public static void enter(TalnolorApp app, int field, String name) {
        PlaceSteps.tap(app, field, LocationSearchScreen.class);
        EditText input = (EditText) app.findViewById(R.id.input_location_name);
        input.setText(name);
        input.onEditorAction(input.getImeOptions());
        AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionRequestFragment, 5000);
    }

    /** Enters start and target on the planner and taps search; waits for the overview's connections. */
    public static void search(TalnolorApp app, String from, String to) {
        enter(app, R.id.input_start, from);
        enter(app, R.id.input_target, to);
        tapSearch(app);
    }

    /** Taps search on the planner; waits for the overview's connections. */
    public static void tapSearch(TalnolorApp app) {
        app.getCurrentFragment().getView().findViewById(R.id.button_search).performClick();
        AppRun.waitFor(() -> app.getCurrentFragment() instanceof ConnectionOverviewScreen
                && rows(app).size() > 0, 15000);
        AppRun.idle(300);
    }

    /** The texts of each row of the current screen's connection list. */
    public static List<String> rows(TalnolorApp app) {
        List<String> out = new ArrayList<>();
        View view = app.getCurrentFragment().getView();
        CustomListView list = view == null ? null : view.findViewById(R.id.list_connection);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getVisibility() == View.VISIBLE) {
                out.add(String.join(" ", AppRun.texts(list.getChildAt(i))));
            }
        }
        return out;
    }

    /** Taps a row of the current screen's connection list. */
    public static void tapRow(TalnolorApp app, int index) {
        CustomListView list = app.getCurrentFragment().getView().findViewById(R.id.list_connection);
        list.getChildAt(index).performClick();
    }

    /** Chooses the entry with the title in the current screen's options menu, as the user does. */
    public static void menu(TalnolorApp app, String title) {
        RoboMenu menu = new RoboMenu(app);
        app.onPrepareOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (title.contentEquals(item.getTitle())) {
                app.onOptionsItemSelected(item);
                AppRun.idle(500);
                return;
            }
        }
        throw new AssertionError("no menu entry " + title);
    }
}
