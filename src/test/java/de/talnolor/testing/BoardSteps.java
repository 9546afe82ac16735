package de.talnolor.testing;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import de.talnolor.android.vvw.R;
import de.talnolor.app.TalnolorBaseApp;
import de.talnolor.main.TrainInfoScreen;
import de.talnolor.ui.editors.JourneyDetailsScreen;
import de.talnolor.ui.stationtable.overview.StationTableOverview;
import de.talnolor.ui.view.TabHostView;

/** Steps shared by the tests of the board, nearby, my-train and station-alert jobs. */
public final class BoardSteps {

    private BoardSteps() {
    }

    /**
     * Taps the input view, types the name into the location search that opens, and picks the first
     * listed result whose text starts with the name; false if none shows.
     */
    public static boolean pickLocation(TalnolorBaseApp app, View input, String name) {
        input.performClick();
        AppRun.waitFor(() -> app.findViewById(R.id.input_location_name) != null, 5000);
        ((EditText) app.findViewById(R.id.input_location_name)).setText(name);
        ListView[] list = new ListView[1];
        boolean shown = AppRun.waitFor(() -> {
            list[0] = (ListView) app.findViewById(R.id.list_location_results);
            return list[0] != null && position(list[0], name) >= 0;
        }, 10000);
        if (!shown) {
            return false;
        }
        int p = position(list[0], name);
        list[0].performItemClick(null, p, list[0].getAdapter().getItemId(p));
        AppRun.idle(500);
        return true;
    }

    /** The texts of each row of the list's adapter (headers and footers left out), joined by spaces. */
    public static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            out.add(String.join(" ", AppRun.texts(adapter.getView(i, null, list))));
        }
        return out;
    }

    /**
     * In the date-time picker of the current request screen: tomorrow at the given time, so that the board or
     * search does not depend on the hour the test runs at (the stand-in timetable runs 05:00-24:00 daily).
     */
    public static void chooseTomorrowAt(TalnolorBaseApp app, int hour, int minute) {
        app.getCurrentFragment().getView().findViewById(R.id.button_datetime).performClick();
        AppRun.idle(300);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker time = (TimePicker) picker.findViewById(R.id.picker_time);
        time.setCurrentHour(hour);
        time.setCurrentMinute(minute);
        picker.findViewById(R.id.button_later).performClick();
        AppRun.idle(300);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle(300);
    }

    /**
     * Opens the departure board from the menu, picks the station on its request screen, chooses tomorrow noon and
     * taps search; returns the board's tab host (departures, arrivals, info), null if no board opened.
     */
    public static TabHostView searchBoard(TalnolorBaseApp app, String station) {
        PersonalSteps.tapMenu(app, "departure");
        pickLocation(app, app.getCurrentFragment().getView().findViewById(R.id.input_station), station);
        chooseTomorrowAt(app, 12, 0);
        app.getCurrentFragment().getView().findViewById(R.id.button_search).performClick();
        AppRun.waitFor(() -> app.getCurrentFragment() instanceof StationTableOverview && boardRows(app).size() > 1, 15000);
        return app.getCurrentFragment() instanceof StationTableOverview
                ? (TabHostView) app.getCurrentFragment().getView().findViewById(R.id.tabHost_view_stationtable) : null;
    }

    /**
     * Opens the board of the station for tomorrow noon, the run of its row that shows the text, and takes the run as
     * my train from the run's menu; true once My train shows the train with the stop (its stops loaded).
     */
    public static boolean takeAsMyTrain(TalnolorBaseApp app, String station, String row, String stop) {
        searchBoard(app, station);
        PlaceSteps.tapRow(PlaceSteps.shownList(app.getCurrentFragment().getView()), row);
        AppRun.waitFor(() -> app.getCurrentFragment() instanceof JourneyDetailsScreen
                && AppRun.texts(app.getCurrentFragment().getView()).contains(stop), 10000);
        AppRun.idle(300);
        // the stops are loaded behind a progress dialog, which closes when My train shows them
        return tapCommand(app, "Mein Zug") && AppRun.waitFor(() -> app.getCurrentFragment() instanceof TrainInfoScreen
                && AppRun.texts(app.getCurrentFragment().getView()).contains(stop) && !ShadowDialog.getLatestDialog().isShowing(), 10000);
    }

    /** The rows of the board tab shown (a date header, then "time line arrow direction platform"). */
    public static List<String> boardRows(TalnolorBaseApp app) {
        TabHostView tabs = (TabHostView) app.getCurrentFragment().getView().findViewById(R.id.tabHost_view_stationtable);
        return rows((ListView) tabs.getCurrentTabPage().getView().findViewById(R.id.list_station));
    }

    /** Taps the board tab's "later" button below the list. */
    public static void tapLater(TalnolorBaseApp app) {
        TabHostView tabs = (TabHostView) app.getCurrentFragment().getView().findViewById(R.id.tabHost_view_stationtable);
        ListView list = (ListView) tabs.getCurrentTabPage().getView().findViewById(R.id.list_station);
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.findViewById(R.id.button_later).performClick();
    }

    /** Picks the current screen's menu command with the label, as from the action bar; false if it has none. */
    public static boolean tapCommand(TalnolorBaseApp app, String label) {
        RoboMenu menu = new RoboMenu(app);
        app.getCurrentFragment().populateMenu(app, menu);
        for (int i = 0; i < menu.size(); i++) {
            if (label.equals(String.valueOf(menu.getItem(i).getTitle()))) {
                app.onOptionsItemSelected(menu.getItem(i));
                AppRun.idle(300);
                return true;
            }
        }
        return false;
    }

    /**
     * Taps the last shown text view with the text that sits in a clickable view (row, button); false if none.
     * The last, because a list that holds one row twice binds the later view.
     */
    public static boolean tapText(TalnolorBaseApp app, String text) {
        List<View> found = new ArrayList<>();
        clickables(app.getWindow().getDecorView(), text, found);
        if (found.isEmpty()) {
            return false;
        }
        found.get(found.size() - 1).performClick();
        AppRun.idle(300);
        return true;
    }

    /** Taps the entry with the text in the list of the dialog shown last (a ListDialog); false if none. */
    public static boolean tapDialogItem(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog == null ? null : PlaceSteps.shownList(dialog.getWindow().getDecorView());
        return list != null && PlaceSteps.tapRow(list, text);
    }

    /** The first shown view below the root whose content description is the text; null if none. */
    public static View viewWithDescription(View view, String text) {
        if (view == null || !view.isShown()) {
            return null;
        }
        if (text.equals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = viewWithDescription(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void clickables(View view, String text, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()).trim())) {
            for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                if (v.hasOnClickListeners()) {
                    found.add(v);
                    return;
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            clickables(((ViewGroup) view).getChildAt(i), text, found);
        }
    }

    private static int position(ListView list, String name) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item != null && String.valueOf(item).startsWith(name)) {
                return i;
            }
        }
        return -1;
    }
}
