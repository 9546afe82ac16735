/*
 * Builds a share dialog for one connection. The constructor inflates the layout and creates the
 * AlertDialog at once, and show() displays it. The calendar, email and SMS buttons each appear
 * only when their AppConfig key allows, and their listeners export through ShareUtils and then
 * call dismissDialog. When enabled, the arrival check box drives arrivalChecked, which shows the
 * name input and disables calendar and SMS.
 */
package de.talnolor.ui.editors;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import de.talnolor.android.vvw.R;
import de.talnolor.data.Connection;
import de.talnolor.data.calendar.CalendarExportCallback;
import de.talnolor.ui.dialog.ToolbarBuilder;
import de.talnolor.util.AndroidUtils;
import de.talnolor.app.AppConfig;

public class ShareDialog {
    /**
     * Starts false. ArrivalCheckListener writes it, and EmailClickListener passes it to
     * ShareUtils.
     */
    boolean arrivalChecked;
    private AlertDialog alertDialog;
    Context context;
    private ViewGroup dialogView;

    Connection connection;

    /**
     * Passed unchanged to ShareUtils.exportToCalendar by the calendar button.
     */
    CalendarExportCallback shareData;

    public ShareDialog(Context context, Connection connection, CalendarExportCallback shareData) {
        this.arrivalChecked = false;
        this.context = context;
        this.connection = connection;
        this.shareData = shareData;
        // Because the dialog is built in the constructor, alertDialog exists before show or any
        // listener's dismissDialog runs.
        buildDialog();
    }

    /**
     * Inflated with no parent, because AlertDialog.Builder attaches the view. dialogView must be
     * assigned before setInputNameVisible runs, since that method searches inside it.
     */
    @SuppressLint({"InflateParams"})
    private View createContentView() {
        AppConfig config = AppConfig.getInstance2();
        this.dialogView = (ViewGroup) LayoutInflater.from(this.context).inflate(R.layout.haf_share_dialog, null);
        EditText nameEdit = (EditText) this.dialogView.findViewById(R.id.input_name);
        setInputNameVisible(this.arrivalChecked);
        Button calendarButton = (Button) this.dialogView.findViewById(R.id.button_calendar);
        // Each export key defaults to true, so a missing entry shows the button.
        if (config.getBoolean("EXPORT_DIALOG_CALENDAR", true)) {
            calendarButton.setOnClickListener(new CalendarClickListener(this));
        } else {
            calendarButton.setVisibility(View.GONE);
        }

        Button emailButton = (Button) this.dialogView.findViewById(R.id.button_email);
        if (config.getBoolean("EXPORT_DIALOG_EMAIL", true)) {
            emailButton.setOnClickListener(new EmailClickListener(this, nameEdit));
        } else {
            emailButton.setVisibility(View.GONE);
        }

        Button smsButton = (Button) this.dialogView.findViewById(R.id.button_sms);
        if (config.getBoolean("EXPORT_DIALOG_SMS", true)) {
            smsButton.setOnClickListener(new SmsClickListener(this));
        } else {
            smsButton.setVisibility(View.GONE);
        }

        CheckBox arrivalCheck = (CheckBox) this.dialogView.findViewById(R.id.check_as_arrival);
        // Without arrival export the box is hidden and no listener is set, so arrivalChecked stays
        // false.
        if (config.isArrivalExportEnabled()) {
            arrivalCheck.setChecked(this.arrivalChecked);
            arrivalCheck.setOnCheckedChangeListener(new ArrivalCheckListener(this, calendarButton, smsButton));
        } else {
            arrivalCheck.setVisibility(View.GONE);
        }

        return this.dialogView;
    }

    final void setInputNameVisible(boolean visible) {
        // A layout without the container falls back to hiding or showing the input field alone.
        View inputContainer = this.dialogView.findViewById(R.id.container_input_name);
        if (inputContainer == null) {
            inputContainer = this.dialogView.findViewById(R.id.input_name);
        }
        // Visible only when arrival export is enabled and the caller asks for it; a true argument
        // with export turned off still hides it.
        inputContainer.setVisibility(AppConfig.getInstance2().isArrivalExportEnabled() && visible ? View.VISIBLE : View.GONE);
    }

    private void buildDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context).setTitle(R.string.haf_share_connection).setView(createContentView()).setNegativeButton(android.R.string.cancel, new CancelClickListener(this));
        // Debug builds create the dialog with ToolbarBuilder using the same title; other builds
        // create it plainly.
        if (AndroidUtils.isDebugBuild()) {
            this.alertDialog = ToolbarBuilder.createDialog(builder, R.string.haf_share_connection);
        } else {
            this.alertDialog = builder.create();
        }
    }

    final void dismissDialog() {
        this.alertDialog.dismiss();
    }

    public void show() {
        this.alertDialog.show();
    }
}
