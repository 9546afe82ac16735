/*
 * Builds a train search request from a start name and, depending on configuration, an optional
 * stop, date and time. It then opens a TrainSearchOverviewScreen and starts the search there. The
 * constructor reads four AppConfig flags that decide which optional rows onCreateView hides and
 * whether the start field takes only numbers. Package-private fields are shared with this
 * package's click listeners and runnables, which write stop or the controller's date-time; view
 * updates go through the app's runOnUiThread. setupToolbar copies the inputs into one
 * TripRequestParams, created in onCreateView and reused for every search.
 */
package de.talnolor.trainsearch.ui;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppConfig;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.data.Location2;
import de.talnolor.data.h.params.TripRequestParams;
import de.talnolor.datetime.state.DefaultSearchState;
import de.talnolor.datetime.search.SearchState;
import de.talnolor.framework.TalnolorFragment;

/**
 * Screen to create a request for a train search.
 */
public class TrainSearchRequestScreen extends TalnolorFragment {

    private TextView startInput;
    /**
     * Package-private because UpdateStopTextRunnable writes the selected stop's name into it.
     */
    TextView stopInput;
    private ImageButton clearStopButton;
    /**
     * Created once in onCreateView and changed by setupToolbar on every search, so each search
     * hands out the same object.
     */
    private TripRequestParams request;
    // the description what fields should be showed
    private boolean stopVisible, dateVisible, timeVisible;
    /**
     * Holds the date and time the user picks; it stays null until onCreateView runs, which is why
     * UpdateRequestRunnable checks it.
     */
    SearchState requestController;
    /**
     * The selected stop. It is null until a station is picked, replaced by StopSelectionCallback
     * on selection, and replaced by an empty Location2 when cleared.
     */
    Location2 stop;
    private LinearLayout dateLayout;
    private LinearLayout timeLayout;
    private Button searchButton;
    CheckBox dateCheckBox, timeCheckBox;
    /**
     * Package-private so the checkbox listeners can enable or disable these views.
     */
    TextView timeNowButton, dateButton, timeButton;

    /**
     * When true, the start field accepts signed decimal numbers only.
     */
    private boolean acceptOnlyNumbers;

    /**
     * Cached root view, so coming back to this screen keeps the entered values instead of
     * inflating a fresh layout.
     */
    private ViewGroup rootView = null;

    /**
     * Constructor initializing properties and setting the corresponding commandListener instance.
     *
     * @param appEnvironment Holds basic information and handles communication between screens.
     */
    public TrainSearchRequestScreen(AppEnvironment appEnvironment, TalnolorFragment parentScreen) {
        super(appEnvironment);

        // The listener also registers a command on this screen that starts parentScreen for
        // result.
        setCommandListener(new RequestScreenListener(this, parentScreen));
        setTitle(appEnvironment.getContext().getResources().getString(R.string.haf_nav_title_trainsearch));

        // get the input fields that showed in the train name input
        this.stopVisible = AppConfig.getInstance2().getBoolean("TRAINSEARCH_STOP_VISIBLE",
                false);
        // Each flag defaults to false, so without configuration the stop, date and time rows are
        // all hidden and the start field takes free text.
        this.dateVisible = AppConfig.getInstance2().getBoolean("TRAINSEARCH_DATE_VISIBLE",
                false);
        this.timeVisible = AppConfig.getInstance2().getBoolean("TRAINSEARCH_TIME_VISIBLE",
                false);
        this.acceptOnlyNumbers = AppConfig.getInstance2().getBoolean(
                "TRAINSEARCH_NAME_ACCEPT_ONLY_NUMBERS", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflates and looks up the views only on the first call. Later calls reuse rootView,
        // first removing it from its old parent, because an Android view can have only one parent.
        if (rootView == null) {
            rootView = (ViewGroup) inflater.inflate(R.layout.haf_screen_trainsearch_request, container, false);
            startInput = (TextView) rootView.findViewById(R.id.trainsearch_input_start);
            stopInput = (TextView) rootView.findViewById(R.id.trainsearch_input_stop);
            clearStopButton = (ImageButton) rootView.findViewById(R.id.trainsearch_button_clear_stop);
            dateLayout = (LinearLayout) rootView.findViewById(R.id.trainsearch_layout_date);
            dateCheckBox = (CheckBox) rootView.findViewById(R.id.trainsearch_checkbox_date);
            dateButton = (TextView) rootView.findViewById(R.id.button_date);
            timeLayout = (LinearLayout) rootView.findViewById(R.id.trainsearch_layout_time);
            timeCheckBox = (CheckBox) rootView.findViewById(R.id.trainsearch_checkbox_time);
            timeButton = (TextView) rootView.findViewById(R.id.button_time);
            timeNowButton = (TextView) rootView.findViewById(R.id.trainsearch_button_time_now);
            searchButton = (Button) rootView.findViewById(R.id.trainsearch_button_search);

            if (startInput != null) {
                if (this.acceptOnlyNumbers) {
                    // Switches to a number keyboard with sign and decimal flags; when the flag is
                    // off, the input type from the layout stays in effect.
                    startInput.setInputType(InputType.TYPE_CLASS_NUMBER
                            | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }
            }

            // hide all unwanted fields
            if (!stopVisible && stopInput != null) {
                clearStopButton.setVisibility(View.GONE);
                stopInput.setVisibility(View.GONE);
            }

            if (!dateVisible && dateLayout != null) {
                dateLayout.setVisibility(View.GONE);
            }
            if (!timeVisible && timeLayout != null) {
                timeLayout.setVisibility(View.GONE);
            }

            // The initial enabled states mirror the checkboxes as inflated; DateCheckClickListener
            // and TimeCheckClickListener keep them in step afterwards.
            if (dateButton != null) {
                dateButton.setEnabled(dateCheckBox.isChecked());
            }
            if (timeButton != null) {
                timeButton.setEnabled(timeCheckBox.isChecked());
            }
            if (timeNowButton != null) {
                timeNowButton.setEnabled(timeCheckBox.isChecked());
            }

            request = new TripRequestParams();
            if (request != null) {
                // Set before bindClickListeners below, so the time-reset listener finds a
                // controller once clicks can arrive.
                requestController = new DefaultSearchState(talnolorContext, this, request);
            }
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }

        // Runs on every call and replaces the listeners with fresh instances bound to this screen.
        bindClickListeners();

        return rootView;
    }

    @Override
    public View getContentView() {
        return rootView;
    }

    @Override
    public void markResumed() {
        super.markResumed();
        // Shows the stop name again on resume, for example after returning from the station search
        // dialog.
        updateStopText();
    }



    /**
     * Called by SearchClickListener. With a non-empty start name, it opens a new overview with
     * request code 7 and starts the search. Otherwise it shows the incomplete-input message and
     * opens nothing. Example: a start field of 123 opens the overview, while an empty field gives
     * the message only.
     */
    public void attachToDialog() {
        // collect parameters and fire request
        TripRequestParams request = setupToolbar();
        if (request.getStartName().length() > 0) {
            TrainSearchOverviewScreen overview = new TrainSearchOverviewScreen(talnolorContext, this);
            // Started before search(), which only records the request and launches a background
            // thread.
            talnolorContext.getTalnolorApp().startScreenForResult(overview, this, 7);
            overview.search(request);
        } else {
            talnolorContext.getTalnolorApp().showMessage(getActivity().getString(R.string.haf_incomplete_input), true);
        }
    }

    /**
     * Copies the current inputs into the shared request and returns that same object.
     */
    public TripRequestParams setupToolbar() {
        // pass input fields to the request
        if (startInput != null) {
            request.setStartName(startInput.getText().toString());
        }
        // The stop is passed only when its row is configured visible, and it may still be null if
        // no station was picked.
        if (stopVisible && stopInput != null) {
            request.setStop(stop);
        }

        // The && short-circuits, so a checkbox is read only when its row is configured visible; a
        // hidden row counts as unchecked.
        boolean specificDate = (dateVisible && dateCheckBox.isChecked());

        boolean nowTime = (timeVisible && timeCheckBox.isChecked());

        // When neither box counts, the date-time is cleared, and the departure and now flags keep
        // whatever an earlier search on this request set.
        if (!specificDate && !nowTime) {
            request.setDateTime((DateTime) null);
        }
        else {
            // Worked cases: with only the date checked, departure is false and now is true; with
            // only the time checked, departure is true and now is false; with both checked, both
            // are false.
            request.setDateTime(requestController.getDateTime());
            request.setDeparture(!specificDate);
            request.setNow(!nowTime);
        }

        return request;
    }

    final void updateStopText() {
        // Routes the stop field update through the app's runOnUiThread instead of touching
        // stopInput directly.
        talnolorContext.getTalnolorApp().runOnUiThread(new UpdateStopTextRunnable(this));
    }

    /**
     * Each listener is attached only if its view exists in the layout; the listeners read and
     * write this screen's package-private fields.
     */
    private void bindClickListeners() {
        if (stopInput != null) {
            stopInput.setOnClickListener(new StopInputClickListener(this));
        }

        if (clearStopButton != null) {
            clearStopButton.setOnClickListener(new ClearStopClickListener(this));
        }

        if (dateCheckBox != null) {
            dateCheckBox.setOnClickListener(new DateCheckClickListener(this));
        }

        if (timeCheckBox != null) {
            timeCheckBox.setOnClickListener(new TimeCheckClickListener(this));
        }

        if (timeNowButton != null) {
            timeNowButton.setOnClickListener(new ResetTimeClickListener(this));
        }

        if (searchButton != null) {
            searchButton.setOnClickListener(new SearchClickListener(this));
        }
    }

    /**
     * Asks the date-time controller to refresh through the app's runOnUiThread;
     * ResetTimeClickListener calls this after changing the date-time.
     */
    final void refreshRequest() {
        talnolorContext.getTalnolorApp().runOnUiThread(new UpdateRequestRunnable(this));
    }

}
