/*
 * Controls a replay of the live map at a past time. An overlay with start, close, time and speed
 * buttons drives the PlaybackState machine, and only setState changes that state. A chain of
 * one-shot Timer tasks (HistoricTickTask) advances a shared DateTime and pushes it with the speed
 * to the LiveMapController. The time object serves as the lock for the tick thread, the time
 * picker callback and this class; ticks post label updates back to the views.
 */
package de.talnolor.maps.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.maps.fragment2.MapFragment;
import de.talnolor.maps.hints.LiveMapController;
import de.talnolor.ui.dialog.ToolbarBuilder;
import de.talnolor.ui.editors.DateTimePickerDialog;
import de.talnolor.util.AndroidUtils;
import de.talnolor.util.TextFormatter;

import java.util.Timer;

public class LiveMapHistoricController implements View.OnClickListener {

    public LiveMapHistoricController(AppEnvironment activity, MapFragment map, LiveMapController view) {
        this.app = activity;
        this.mapView = view;

        // If the fragment has no content view or that view lacks the container, visible is false,
        // the buttons stay null, and show and hide do nothing.
        this.container = map.getContentView() != null ? map.getContentView().findViewById(R.id.button_livemap_historic_container) : null;
        this.visible = container != null;

        if (visible) {
            onButton = (Button) container.findViewById(R.id.button_livemap_historic_on);
            onButton.setOnClickListener(this);

            closeButton = (ImageButton) container.findViewById(R.id.button_livemap_historic_close);
            closeButton.setOnClickListener(this);

            setTimeButton = (ImageButton) container.findViewById(R.id.button_livemap_historic_set_time);
            setTimeButton.setOnClickListener(this);

            speedButton = (Button) container.findViewById(R.id.button_livemap_historic_speed);
            speedButton.setOnClickListener(this);

            dateTimeText = (TextView) container.findViewById(R.id.text_livemap_historic_date_time);
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void show() {
        if (isVisible()) {
            container.setVisibility(View.VISIBLE);
            setState(PlaybackState.STATE_INITIAL);
        }
    }

    public void hide() {
        if (isVisible()) {
            container.setVisibility(View.GONE);
            setState(PlaybackState.STATE_INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == onButton.getId()) {
            setState(PlaybackState.STATE_START_RUN);
        } else if (v.getId() == closeButton.getId()) {
            setState(PlaybackState.STATE_INITIAL);
        } else if (v.getId() == setTimeButton.getId()) {
            TalnolorFragment currentMain = app.getTalnolorApp().getCurrentFragment();
            // The picker starts at the current playback time; TimeSelectionCallback clamps and
            // applies the chosen value.
            app.getTalnolorApp().showDialog(new DateTimePickerDialog(app, currentMain, new TimeSelectionCallback(this), time, false));
        } else if (v.getId() == speedButton.getId()) {
            // Labels follow the order of speeds, so the row SpeedSelectListener receives is
            // directly a speedIndex; e.g. row 3 reads "8x".
            String[] items = new String[speeds.length];
            for (int i=0; i<items.length; i++) {
                items[i] = speeds[i] + "x";
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(app.getTalnolorApp());
            builder.setTitle(R.string.haf_livemap_historic_speed).setItems(items, new SpeedSelectListener(this));

            Dialog dialog = AndroidUtils.debugEnabled ? ToolbarBuilder.createDialog(builder, R.string.haf_livemap_historic_speed) : builder.create();
            dialog.show();
        }
    }

    final void setState(PlaybackState newState) {
        // Cancelling first keeps a pending tick of the old state from firing.
        if (timer != null) {
            timer.cancel();
        }

        state = newState;
        speedIndex = 0;
        // Zeroing lastTickTime makes the next tick only record the clock instead of adding a stale
        // interval.
        lastTickTime = 0;

        if (state == PlaybackState.STATE_START_RUN) {
            // playback starts one hour in the past
            synchronized (time) {
                // Time is near now here, because the initial state set it to now and its 1x ticks
                // keep it moving; so a start at 14:00 plays from about 13:00.
                time.setTime(time.getMillis() - 1000L * 60 * 60);
                mapView.updateRequest(time, speeds[speedIndex], true);
            }
        } else {
            synchronized (time) {
                time.setTime(new DateTime().getMillis());
                mapView.updateRequest(null, 1, true);
            }
        }

        speedIndex = 0;
        updateSpeedText();
        // Ticks are scheduled in the initial state as well as in a run; only STATE_INVISIBLE stops
        // them.
        scheduleTick();

        updateDateText();

        onButton.setVisibility(state == PlaybackState.STATE_INITIAL ? View.VISIBLE : View.GONE);
        closeButton.setVisibility(state == PlaybackState.STATE_INITIAL ? View.GONE : View.VISIBLE);
        setTimeButton.setVisibility(state == PlaybackState.STATE_INITIAL ? View.GONE : View.VISIBLE);
        speedButton.setVisibility(state == PlaybackState.STATE_INITIAL ? View.GONE : View.VISIBLE);
    }

    final void updateSpeedText() {
        speedButton.setText(speeds[speedIndex] + "x");
    }

    /**
     * Synchronized because it is called from the UI thread and from the timer thread at the end of
     * each tick.
     */
    final synchronized void scheduleTick() {
        HistoricTickTask tickTask = new HistoricTickTask(this);
        if (timer != null) {
            timer.cancel();
        }
        if (state != PlaybackState.STATE_INVISIBLE) {
            // A new Timer is created each time, since a cancelled Timer cannot schedule again.
            timer = new Timer();
            // The delay shrinks with speed through integer division: 1000 ms at 1x, 125 ms at 8x,
            // 15 ms at 64x.
            timer.schedule(tickTask, 1000 / speeds[speedIndex]);
        }
    }

    final void updateDateText() {
        synchronized (time) {
            dateTimeText.setText(TextFormatter.formatDate(app.getContext(), time) + " " + TextFormatter.formatTime(app.getContext(), time, true));
        }
    }

    public boolean isRunning() {
        return state != PlaybackState.STATE_INVISIBLE;
    }

    /**
     * speedIndex indexes this array; the dialog rows, the speed label, the tick delay and the time
     * step all read it.
     */
    int[] speeds = new int[] { 1, 2, 4, 8, 16, 32, 64 };

    View container;
    private boolean visible;
    private PlaybackState state = PlaybackState.STATE_INVISIBLE;
    private volatile Timer timer;

    final LiveMapController mapView;
    private AppEnvironment app;
    private Button onButton;
    private Button speedButton;
    TextView dateTimeText;
    private ImageButton setTimeButton;
    private ImageButton closeButton;
    /**
     * Shared playback time, changed in place under its own monitor so the lock object stays the
     * same.
     */
    DateTime time = new DateTime();
    int speedIndex;
    volatile long lastTickTime;

}
