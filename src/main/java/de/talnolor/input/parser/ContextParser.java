/*
 * LocationParser built from an AppEnvironment, whose context it takes. It also carries the
 * LocationParserMarker type that QR handlers accept.
 */
package de.talnolor.input.parser;

import de.talnolor.app.AppEnvironment;
import de.talnolor.datetime.callback.ResultCallback;

public abstract class ContextParser extends LocationParser implements LocationParserMarker {

    public ContextParser(AppEnvironment appEnvironment, ResultCallback resultCallback, int mode) {
        super(appEnvironment.getContext(), resultCallback, mode);
    }
}
