/*
 * Exports the dialog's connection and share data to the calendar through ShareUtils, then closes
 * the share dialog.
 */
package de.talnolor.ui.editors;

import android.view.View;

import de.talnolor.util.ShareUtils;

class CalendarClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    CalendarClickListener(ShareDialog shareDialog) {
        this.dialog = shareDialog;
    }

    @Override
    public void onClick(View v) {
        ShareUtils.exportToCalendar(this.dialog.context, this.dialog.connection, this.dialog.shareData);
        this.dialog.dismissDialog();
    }
}
