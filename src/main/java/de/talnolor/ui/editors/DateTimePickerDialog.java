/*
 * Builds a dialog for choosing a date, a time and departure or arrival from an inflated layout
 * that holds a time picker, a paged date strip and quick-input buttons. The constructor wires the
 * listeners and inflates the view at once, while getDialog wraps that view in an AlertDialog only
 * on its first call. The held dateTime is the shared state: setDateTime replaces it and pushes it
 * into the time picker and the date pager. Each helper listener is handed this object. Closing the
 * dialog by dismiss or by cancel returns to the screen given at construction.
 */
package de.talnolor.ui.editors;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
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

@SuppressWarnings("deprecation")
public class DateTimePickerDialog extends NullViewFragment {
    /**
     * Built once by getDialog and reused afterwards; null until then.
     */
    private AlertDialog dialog;
    private ViewGroup dialogView;
    TalnolorFragment returnScreen;
    private View departureGroup;
    ViewPager datePager;
    private DateItemClickListener pickerListener;
    DatePagerAdapter datePagerAdapter;
    StationSelectListener mainFrame;
    DateTime dateTime;
    RadioButton departureRadio;
    TimePicker timePicker;
    View earlierButton;
    View laterButton;
    /**
     * Initial choice: true checks the departure radio, false checks the arrival radio.
     */
    boolean departure;
    private final CheckboxToggleListener clickListener;

    public DateTimePickerDialog(@NonNull AppEnvironment context,
                                @NonNull TalnolorFragment screen, @NonNull StationSelectListener mainFrame, @NonNull DateTime dateTime, boolean departure) {
        super(context);
        this.returnScreen = screen;
        this.mainFrame = mainFrame;
        this.dateTime = dateTime;
        this.departure = departure;
        // Both listeners must exist before attachToDialog runs below, because it registers them on
        // the radio buttons and on the date pager adapter.
        this.pickerListener = new DateItemClickListener(this);
        this.clickListener = new CheckboxToggleListener(this);

        dialogView = attachToDialog();
    }

    public void setGroupVisible(boolean b) {
        // GONE hides the departure/arrival radios and gives their space back to the layout.
        departureGroup.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    /**
     * Inflates without a parent because the view is later handed to AlertDialog.Builder.setView;
     * the lint warning for that is suppressed.
     */
    @SuppressLint("InflateParams")
    private ViewGroup attachToDialog() {
        LayoutInflater inflater = talnolorContext.getTalnolorApp().getLayoutInflater();
        ViewGroup layout = (ViewGroup) inflater.inflate(
                R.layout.haf_combined_datetimepicker_dialog, null);
        timePicker = (TimePicker) layout.findViewById(R.id.picker_time);
        // Shows hours 0 to 23 without an AM/PM switch, matching the HOUR_OF_DAY value that
        // setupToolbar writes.
        timePicker.setIs24HourView(true);
        departureGroup = layout.findViewById(R.id.group_departure_arrival);
        departureRadio = (RadioButton) layout.findViewById(R.id.radio_departure);
        departureRadio.setChecked(departure);
        RadioButton arrivalRadio = (RadioButton) layout.findViewById(R.id.radio_arrival);
        arrivalRadio.setChecked(!departure);
        departureRadio.setOnClickListener(clickListener);
        arrivalRadio.setOnClickListener(clickListener);

        // quick input
        ((Button) layout.findViewById(R.id.button_now)).setOnClickListener(new TodayClickListener(this));
        ((Button) layout.findViewById(R.id.button_in_fifteen)).setOnClickListener(
                new AddMinutesClickListener(this));
        ((Button) layout.findViewById(R.id.button_in_hour)).setOnClickListener(
                new AddHourClickListener(this));

        // date selection
        datePager = (ViewPager) layout.findViewById(R.id.pager_date);
        datePager.addOnPageChangeListener(new DatePageChangeListener(this));
        // The adapter is built from the current dateTime and receives pickerListener for date
        // taps.
        datePagerAdapter = new DatePagerAdapter(getAppContext(), dateTime, pickerListener);
        datePager.setAdapter(datePagerAdapter);
        earlierButton = layout.findViewById(R.id.button_earlier);
        earlierButton.setOnClickListener(new PreviousPageClickListener(this));
        laterButton = layout.findViewById(R.id.button_later);
        laterButton.setOnClickListener(new NextPageClickListener(this));
        // Runs last, so the time picker, pager and adapter assigned above all exist when it reads
        // them.
        setupToolbar();
        return layout;
    }

    private void setupToolbar() {
        // Copies the minute and hour of dateTime into the time picker; these are the deprecated
        // TimePicker setters that the class-level suppression covers.
        timePicker.setCurrentMinute(dateTime.get(Calendar.MINUTE));
        timePicker.setCurrentHour(dateTime.get(Calendar.HOUR_OF_DAY));
        syncPager();
    }

    private void syncPager() {
        // Moves the pager only when the shown page has a different getDay value than dateTime, so
        // re-applying the same day keeps the current page.
        if (datePagerAdapter.getDateAt(datePager.getCurrentItem()).getDay() != dateTime.getDay()) {
            int index = datePagerAdapter.dateToPosition(dateTime);
            // A position outside 0..getCount()-1 means dateTime lies beyond the adapter's range;
            // for example a result of -1 or of getCount() restarts the adapter at dateTime, and
            // the position is then looked up again.
            if (index < 0 || index >= datePagerAdapter.getCount()) {
                datePagerAdapter.setStartDate(dateTime);
                index = datePagerAdapter.dateToPosition(dateTime);
            }
            // without animation
            datePager.setCurrentItem(index, false);
        }
    }

    void setDateTime(@NonNull DateTime item) {
        // Replaces the held value and pushes it to the time picker and the pager; the departure
        // choice is left unchanged.
        dateTime = item;
        setupToolbar();
    }

    @Override
    public Dialog getDialog() {
        // Builds the dialog only once: OK goes to DatePickerConfirmListener, Cancel goes to
        // ConfirmClickListener, and cancellation by other means goes to this object's onCancel.
        if (dialog == null) {
            dialog = new AlertDialog.Builder(getAppContext()).setView(dialogView).setPositiveButton(android.R.string.ok, new DatePickerConfirmListener(this))
                    .setNegativeButton(android.R.string.cancel, new ConfirmClickListener(this)).create();
            dialog.setOnCancelListener(this);
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // After the dialog closes, shows again the screen passed at construction.
        talnolorContext.getTalnolorApp().showScreen(returnScreen, returnScreen, 9);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancellation likewise returns to that screen.
        talnolorContext.getTalnolorApp().showScreen(returnScreen, returnScreen, 9);
    }
}
