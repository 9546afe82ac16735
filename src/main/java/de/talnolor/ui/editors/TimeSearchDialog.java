/*
 * Builds a time search dialog whose package-visible fields the separate listener classes read and
 * write: the shortcut buttons replace time and refresh the picker, the radio buttons update
 * departure, and OK copies the picker into time before calling the search handler. Both views are
 * inflated once in the constructor, and getDialog wraps them in an alert dialog with OK and cancel
 * buttons. Cancellation and dismissal, like both buttons, show the parent screen again.
 */
package de.talnolor.ui.editors;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TimePicker;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.NullViewFragment;
import de.talnolor.main.StationSelectListener;

import java.util.Calendar;

/**
 * Display a time picker dialog to change the search time.
 * The dialog title embeds shortcuts for "now" and times relative to now.
 * The body is a standard Android time picker with a departure/arrival selection.
 * Footer contains a standard cancel/ok dialog
 */
public class TimeSearchDialog extends NullViewFragment implements DialogInterface.OnCancelListener, View.OnClickListener {
    StationSelectListener searchHandler;
    /**
     * Shared with the listeners: shortcut buttons replace it, and OK overwrites its hour and
     * minute. The caller's initialTime object is therefore changed in place by OK unless a
     * shortcut replaced it first.
     */
    DateTime time;
    /**
     * Kept in step with the radio buttons by onClick and passed to the search handler on OK.
     */
    boolean departure;
    ViewGroup pickerView;
    ViewGroup titleView;
    TalnolorFragment parentScreen;
    TimePicker timePicker;
    RadioButton departureButton;
    RadioButton arrivalButton;

    public TimeSearchDialog(AppEnvironment appEnv, TalnolorFragment parentScreen, StationSelectListener onTimeChosen, DateTime initialTime, boolean initialDeparture) {
        super(appEnv);
        this.parentScreen = parentScreen;
        searchHandler = onTimeChosen;
        time = initialTime;
        departure = initialDeparture;

        // time and departure must already be set here, because setupToolbar reads both to fill the
        // picker and the radio buttons.
        pickerView = setupToolbar();
        titleView = attachToDialog();
    }

    private ViewGroup attachToDialog() {
        ViewGroup layout = (ViewGroup) talnolorContext.getTalnolorApp().getLayoutInflater().inflate(R.layout.haf_timepicker_dialog_title, null);

        Button nowButton = (Button) layout.findViewById(R.id.button_now);
        nowButton.setOnClickListener(new NowClickListener(this));

        Button inFifteenMinutesButton = (Button) layout.findViewById(R.id.button_in_fifteen);
        inFifteenMinutesButton.setOnClickListener(new InFifteenMinutesClickListener(this));

        Button inOneHourButton = (Button) layout.findViewById(R.id.button_in_hour);
        inOneHourButton.setOnClickListener(new InOneHourClickListener(this));

        return layout;
    }

    private ViewGroup setupToolbar() {
        ViewGroup layout = (ViewGroup) talnolorContext.getTalnolorApp().getLayoutInflater().inflate(R.layout.haf_timepicker_dialog, null);

        timePicker = (TimePicker) layout.findViewById(R.id.picker_time);
        // 24-hour mode lets HOUR_OF_DAY values from 0 to 23 go straight into the picker without
        // AM/PM conversion.
        timePicker.setIs24HourView(true);

        updateTimePicker();

        departureButton = (RadioButton) layout.findViewById(R.id.radio_departure);
        departureButton.setChecked(departure);

        arrivalButton = (RadioButton) layout.findViewById(R.id.radio_arrival);
        arrivalButton.setChecked(!departure);

        departureButton.setOnClickListener(this);
        arrivalButton.setOnClickListener(this);

        return layout;
    }

    /**
     * Only hour and minute are shown; the date part of time is not, so e.g. 23:50 plus fifteen
     * minutes shows as 00:05.
     */
    final void updateTimePicker() {
        timePicker.setCurrentMinute(time.get(Calendar.MINUTE));
        timePicker.setCurrentHour(time.get(Calendar.HOUR_OF_DAY));
    }

    @Override
    public Dialog getDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getAppContext()).setView(pickerView).setPositiveButton(android.R.string.ok, new DialogOkClickListener(this)).setNegativeButton(android.R.string.cancel, new DialogCancelClickListener(this)).setCustomTitle(titleView).create();
        dialog.setOnCancelListener(this);

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        talnolorContext.getTalnolorApp().showView(parentScreen, parentScreen, 9);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        talnolorContext.getTalnolorApp().showView(parentScreen, parentScreen, 9);
    }

    @Override
    public void onClick(View v) {
        // A click on either radio button re-reads the departure button, so selecting arrival sets
        // departure to false.
        if (v == departureButton || v == arrivalButton) {
            departure = departureButton.isChecked();
        }
    }
}
