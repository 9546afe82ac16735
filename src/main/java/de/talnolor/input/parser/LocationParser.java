/*
 * Base of the location parsers, holding the context, result callback and mode given at
 * construction. Subclasses see only the context, and no code here reads the other two.
 */
package de.talnolor.input.parser;

import android.content.Context;

import de.talnolor.datetime.callback.ResultCallback;

public abstract class LocationParser {

    protected final Context context;
    private final ResultCallback resultCallback;
    private final int mode;

    public LocationParser(Context context, ResultCallback resultCallback, int mode) {
        this.context = context;
        this.resultCallback = resultCallback;
        this.mode = mode;
    }
}
