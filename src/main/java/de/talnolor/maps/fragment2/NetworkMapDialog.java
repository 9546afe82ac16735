/*
 * Extends the time search dialog with a neutral deactivate button, whose listener reads this
 * dialog's package-visible fields.
 */
package de.talnolor.maps.fragment2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.data.DateTime;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.main.StationSelectListener;
import de.talnolor.ui.editors.TimeSearchDialog;

/**
 * TimeSearchDialog with deactivate button
 */
public class NetworkMapDialog extends TimeSearchDialog {

    /**
     * Package-visible for DeactivateClickListener, which passes it a null station.
     */
    StationSelectListener mainScreen;

    private Context context;

    /**
     * The screen the dialog was opened from; the deactivate button shows it again.
     */
    TalnolorFragment parentScreen2;

    public NetworkMapDialog(AppEnvironment com, TalnolorFragment screen, StationSelectListener mainScreen,
                            DateTime startDate, boolean isDeparture) {
        super(com, screen, mainScreen, startDate, isDeparture);

        this.mainScreen = mainScreen;
        context = talnolorContext.getContext();
        parentScreen2 = screen;
    }

    @Override
    public Dialog getDialog() {
        // Requires the parent dialog to be an AlertDialog; any other type throws
        // ClassCastException here.
        final AlertDialog dialog = (AlertDialog) super.getDialog();

        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, context.getString(R.string.haf_deactivate),
                new DeactivateClickListener(this));

        return dialog;
    }
}
