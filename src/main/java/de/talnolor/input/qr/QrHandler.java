/*
 * Base of QR code input handlers: subclasses report whether scanning is possible and show their
 * screen. The constructor keeps only the listener; the context and the view, which may be null,
 * are not stored here.
 */
package de.talnolor.input.qr;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.input.parser.LocationParserMarker;

public abstract class QrHandler {


    /**
     * Listener
     */
    private LocationParserMarker listener;

    /**
     * Constructor
     *
     * @param talnolorContext Context
     * @param view         View (may be null!)
     * @param listener     Callback
     */
    public QrHandler(@NonNull AppEnvironment talnolorContext, @Nullable TalnolorFragment view, @NonNull LocationParserMarker listener) {
        this.listener = listener;

    }

    public abstract boolean isAvailable();

    public abstract void show2();
}
