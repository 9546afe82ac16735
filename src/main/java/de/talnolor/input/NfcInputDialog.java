/*
 * Shows a cancelable spinning progress dialog while an NfcReader waits for tags. A parser from
 * ParserFactory reports locations to LocationResultListener, which closes the dialog and forwards
 * the result tagged with index. Any dismissal stops the reader through DismissListener.
 */
package de.talnolor.input;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.datetime.callback.ResultCallback;
import de.talnolor.input.nfc.NfcReader;
import de.talnolor.input.parser.NdefParser;
import de.talnolor.input.parser.ParserFactory;

public class NfcInputDialog {

    private Context context;

    /**
     * Package-private so the two listeners can reach the dialog, the reader, the callback and the
     * index.
     */
    Dialog dialog;
    NfcReader nfcReader;
    ResultCallback listener;
    int index;

    public NfcInputDialog(AppEnvironment appEnvironment, ResultCallback listener, int index) {
        context = appEnvironment.getContext();
        this.listener = listener;
        this.index = index;

        NdefParser parser = ParserFactory.create(context, new LocationResultListener(this), 0);
        nfcReader = new NfcReader(appEnvironment, parser);
    }

    public void show() {
        // The old dialog's dismiss listener is removed first, so the reader is stopped only by
        // hide() before start() runs again.
        if (dialog != null) {
            dialog.setOnDismissListener(null);
            hide();
        }

        nfcReader.start();
        dialog = createDialog();
        dialog.show();
    }

    public void hide() {
        if (dialog != null) {
            dialog.dismiss();
        }

        nfcReader.stop();
    }

    private Dialog createDialog() {
        ProgressDialog dialog = new ProgressDialog(context);
        // Spinning Circle!
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // Nachricht
        dialog.setMessage(context.getString(R.string.haf_nfc_input_message));

        dialog.setOnDismissListener(new DismissListener(this));
        return dialog;
    }

}
