/*
 * Shows a dialog for picking a travel date and choosing between departure and arrival, then
 * returns to the screen that opened it. The constructor stores the preset values and builds the
 * dialog view at once, so the picker and radio buttons already reflect date and departure when
 * getDialog wraps that view in an AlertDialog. Radio clicks keep the departure flag current while
 * the dialog is open, and OK and Cancel go to DatePickerOkListener and DialogClickListener.
 * Dismissing or cancelling calls setupToolbar, which shows the parent again.
 */
package de.talnolor.ui.editors;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RadioButton;

import java.util.Calendar;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.framework.NullViewFragment;
import de.talnolor.main.StationSelectListener;
import de.talnolor.util.AndroidUtils;

public class DepartureArrivalDatePicker extends NullViewFragment implements View.OnClickListener {

    /**
     * Creates a new departure/arrival datepicker
     *
     * @param c            the talnolor context to use
     * @param main         the screen to return to
     * @param origSearch   the result handler
     * @param date         the preselected date
     * @param depOrArrival true if departure is preselected
     */
    public DepartureArrivalDatePicker(AppEnvironment c, TalnolorFragment main, StationSelectListener origSearch, DateTime date, boolean depOrArrival) {
        super(c);
        this.parentScreen = main;
        resultHandler = origSearch;
        this.date = date;
        this.departure = depOrArrival;

        // Must run after the fields are assigned, because attachToDialog reads date and departure
        // to preset the widgets.
        dialogView = attachToDialog();
    }

    /**
     * Creates a dialog view and returns it
     */
    private ViewGroup attachToDialog() {
        LayoutInflater inflater = talnolorContext.getTalnolorApp().getLayoutInflater();
        ViewGroup dialogView = (ViewGroup) inflater.inflate(R.layout.haf_datepicker_dialog, null);

        datePicker = (DatePicker) dialogView.findViewById(R.id.picker_date);
        // The calendar-view setters exist only from API level 11, so older platforms keep the
        // picker's default layout.
        if (AndroidUtils.getSdkVersion() >= 11) {

            // use new calendar view
            datePicker.setCalendarViewShown(true);
            datePicker.setSpinnersShown(false);
        }

        // Calendar.MONTH and DatePicker both count months from zero, so the value passes through
        // unchanged; March is 2 on both sides.
        datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH),
                date.get(Calendar.DAY_OF_MONTH));

        departureRadio = (RadioButton) dialogView
                .findViewById(R.id.radio_departure);
        // The two buttons get opposite checked states, so exactly one is selected at start.
        departureRadio.setChecked(departure);
        arrivalRadio = (RadioButton) dialogView
                .findViewById(R.id.radio_arrival);
        arrivalRadio.setChecked(!departure);

        // handle arrival/departure selection
        departureRadio.setOnClickListener(this);
        arrivalRadio.setOnClickListener(this);

        return dialogView;
    }

    /**
     * Initializes the FragmentDialog
     */
    @Override
    public Dialog getDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getAppContext()).setView(
                dialogView).setPositiveButton(android.R.string.ok,
                new DatePickerOkListener(this)).setNegativeButton(android.R.string.cancel,
                new DialogClickListener(this)).create();

        // Routes dialog cancellation to onCancel, so the parent screen is restored on that path as
        // well.
        dialog.setOnCancelListener(this);

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        setupToolbar();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        setupToolbar();
    }

    @Override
    public void onClick(View v) {
        if (v == departureRadio || v == arrivalRadio) {
            // Reads the departure button's state after the click, so a click on either button
            // leaves departure true only when departure is checked.
            departure = departureRadio.isChecked();
        }
    }

    /**
     * Returns to the parent screen after the dialog was closed
     */
    final void setupToolbar() {
        // A parent that is a NullViewFragment or shows itself as a dialog is reopened as a dialog;
        // any other parent is shown as a full screen.
        if (parentScreen instanceof NullViewFragment || parentScreen.getShowsDialog()) {
            talnolorContext.getTalnolorApp().showDialog(parentScreen);
        } else {
            talnolorContext.getTalnolorApp().showScreen(
                    parentScreen,
                    parentScreen, 9);
        }
    }

    DatePicker datePicker;
    DateTime date;
    boolean departure;
    RadioButton departureRadio;
    RadioButton arrivalRadio;
    ViewGroup dialogView;
    TalnolorFragment parentScreen;
    StationSelectListener resultHandler;
}
