/*
 * Sends a short text for the connection, built by ShareUtils, through AndroidUtils.sendSms and
 * then closes the share dialog. The button is disabled while arrival is checked.
 */
package de.talnolor.ui.editors;

import android.view.View;

import de.talnolor.util.AndroidUtils;
import de.talnolor.util.ShareUtils;

class SmsClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    SmsClickListener(ShareDialog shareDialog) {
        this.dialog = shareDialog;
    }

    @Override
    public void onClick(View v) {
        AndroidUtils.sendSms(this.dialog.context, ShareUtils.shortShareText(this.dialog.context, this.dialog.connection));
        this.dialog.dismissDialog();
    }
}
