/*
 * Builds the QR handler. Whatever the arguments, it returns a QrNotImplementedHandler, so
 * isAvailable() is false for every handler it creates.
 */
package de.talnolor.input.qr;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.talnolor.app.AppEnvironment;
import de.talnolor.framework.TalnolorFragment;
import de.talnolor.input.parser.LocationParserMarker;

public class QrHandlerFactory {


    /**
     * Create QrHandler
     */
    public static QrHandler create(@NonNull AppEnvironment talnolorContext, @Nullable TalnolorFragment view, @NonNull LocationParserMarker listener) {
        return new QrNotImplementedHandler(talnolorContext, view, listener);
    }
}
