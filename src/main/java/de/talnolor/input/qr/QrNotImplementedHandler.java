/*
 * QR handler that reports itself unavailable. Its show2() opens an alert with a fixed title, a
 * not-implemented message and an OK button that only closes it. It keeps the context only to build
 * that alert.
 */
package de.talnolor.input.qr;

import android.app.AlertDialog;
import android.content.Context;

import de.talnolor.android.vvw.R;
import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.input.parser.LocationParserMarker;

class QrNotImplementedHandler extends QrHandler {

    private Context context;

    /**
     * Constructor
     *
     * @param talnolorContext Context
     * @param view         View (may be null!)
     * @param listener     Callback
     */
    QrNotImplementedHandler(AppEnvironment talnolorContext, TalnolorFragment view, LocationParserMarker listener) {
        super(talnolorContext, view, listener);
        this.context = talnolorContext.getContext();
    }

    @Override
    public boolean isAvailable() {
        return false;
    }

    @Override
    public void show2() {
        new AlertDialog.Builder(context)
                .setTitle("D'oh!")
                .setMessage(R.string.haf_qr_not_implemented)
                .setPositiveButton(R.string.haf_ok, null)
                .show();
    }
}
