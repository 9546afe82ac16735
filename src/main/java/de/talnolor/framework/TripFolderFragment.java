/*
 * Screen that lists saved trips and lets the user switch between time and distance order, open a
 * trip, or delete it with a long press. Each resume reloads the persisted sort choice, refreshes
 * the list and starts a location request whose result feeds the distance order; pausing stops that
 * request. Opening a trip or loading folder data runs a task inside a ProgressDialogArea that
 * returns here with code 9.
 */
package de.talnolor.framework;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.Location2;
import de.talnolor.location.LocationServices;
import de.talnolor.main.NavigationCommandListener;
import de.talnolor.cache.KeyValueStore;

public class TripFolderFragment extends TalnolorFragment implements View.OnClickListener, View.OnLongClickListener, ActionListener {

    private ViewGroup rootView = null;

    private ListView tripList;

    TripFolderAdapter adapter;

    /**
     * Progress area of the load or open task started last.
     */
    private ProgressDialogArea task;

    /**
     * Only one of the two actions is shown at a time: the one that switches to the other sort
     * order.
     */
    private ActionCommand sortTimeAction = new ActionCommand(ResourceStrings.getString("TB_SORT_TIME"), ActionCommand.TYPE_OK, 4);
    private ActionCommand sortDistanceAction = new ActionCommand(ResourceStrings.getString("TB_SORT_DISTANCE"), ActionCommand.TYPE_OK, 4);

    int filterMode;

    private TalnolorFragment parentScreen;

    /**
     * Shared by all instances: written by the location listener in micro-degrees and read by the
     * distance comparator; null until a first position arrives.
     */
    static Location2 lastLocation = null;

    /**
     * Shared with the adapter's reload; persisted as "1" or "0" under isSortedByTime in
     * TB_SETTINGS.
     */
    static boolean sortByTime = true;

    public TripFolderFragment(AppEnvironment talnolorContext, int filterMode, TalnolorFragment parentFragment) {
        super(talnolorContext);
        this.filterMode = filterMode;
        this.parentScreen = parentFragment;

        AppTools.setImage(sortTimeAction, new BitmapLoader(talnolorContext.getContext(), "haf_action_sort_time"));
        AppTools.setImage(sortDistanceAction, new BitmapLoader(talnolorContext.getContext(), "haf_action_sort_location"));

        addCommand(FlingHandler.backCommand);
        setCommandListener(this);

        rootView = (ViewGroup) LayoutInflater.from(talnolorContext.getTalnolorApp()).inflate(R.layout.haf_trip_folder_overview, null);

        tripList = (ListView) rootView.findViewById(R.id.trip_list);

        // Created after filterMode is assigned, because the adapter's constructor already reloads
        // and filters with it.
        adapter = new TripFolderAdapter(this, talnolorContext);

        tripList.setAdapter(adapter);
    }

    /**
     * The area must be set on the loader before it runs, since the loader's run method does
     * nothing without a task.
     */
    public void loadFolder(String trip, boolean mine) {
        TripFolderDataLoader task = new TripFolderDataLoader(this, trip, mine);
        this.task = new ProgressDialogArea(this.talnolorContext, "", task, new NavigationCommandListener(this.talnolorContext, this, this, "tripfolder", 9), 0);
        task.setTask(this.task);
        this.talnolorContext.getTalnolorApp().showFragment(this.task);
    }

    @Override
    public void markResumed() {
        super.markResumed();
        KeyValueStore settings = KeyValueStore.open(getActivityContext(), "TB_SETTINGS");

        // A stored setting overrides the static flag; without a stored value the flag keeps its
        // current value, which starts as true.
        if (settings.containsKey("isSortedByTime")) {
            sortByTime = "1".equals(settings.getString("isSortedByTime"));
        }

        if (!sortByTime) {
            addCommand(sortTimeAction);
            removeCommand(sortDistanceAction);
        } else {
            addCommand(sortDistanceAction);
            removeCommand(sortTimeAction);
        }
        // Rebuilds the options menu so the swapped action appears.
        talnolorContext.getTalnolorApp().invalidateOptionsMenu();

        // Sorts by distance using whatever position is known at this moment; a position that
        // arrives later is used only at the next reload.
        adapter.reload();
        LocationServices.getInstance(talnolorContext.getContext()).requestLocation(10000L, new TripFolderLocationListener(this));
    }

    @Override
    public void markPaused() {
        super.markPaused();
        LocationServices.getInstance(talnolorContext.getContext()).stop();
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    @Override
    public void onCommand(ActionCommand command, TalnolorFragment source) {
        if (command == FlingHandler.backCommand) {
            // Returns to the screen that opened this one.
            talnolorContext.getTalnolorApp().startForResult(parentScreen, this, 9);
        } else if (command == sortTimeAction || command == sortDistanceAction) {
            // Either action flips the order, so each press alternates between time and distance
            // sorting.
            sortByTime = !sortByTime;

            if (!sortByTime) {
                addCommand(sortTimeAction);
                removeCommand(sortDistanceAction);
            } else {
                addCommand(sortDistanceAction);
                removeCommand(sortTimeAction);
            }
            talnolorContext.getTalnolorApp().invalidateOptionsMenu();

            KeyValueStore settings = KeyValueStore.open(getActivityContext(), "TB_SETTINGS");
            settings.put("isSortedByTime", sortByTime ? "1" : "0");

            adapter.reload();
            // reload only rebuilds the adapter's copy; this call makes the list view redraw it.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        TripFolderViewHolder holder = (TripFolderViewHolder) v.getTag();
        // Mode 7 is passed on as the request code for the details screen; code 9 returns here.
        TripFolderSaveTask task = new TripFolderSaveTask(adapter.getTripAt(holder.position), talnolorContext, this, 7);
        this.task = new ProgressDialogArea(talnolorContext, "", task, new NavigationCommandListener(talnolorContext, this, this, "tripfolder", 9), 0);
        task.setTask(this.task);
        talnolorContext.getTalnolorApp().showFragment(this.task);
    }

    @Override
    public boolean onLongClick(View v) {
        CharSequence[] items = { ResourceStrings.getString("CMD_DELETE") };
        AlertDialog.Builder alert = new AlertDialog.Builder(talnolorContext.getTalnolorApp());
        alert.setCancelable(true).setItems(items, new TripFolderDeleteListener(this, v));
        AlertDialog a = alert.create();
        a.show();
        // Returning true reports the long press as consumed, so Android does not also deliver the
        // normal click on release.
        return true;
    }
}
