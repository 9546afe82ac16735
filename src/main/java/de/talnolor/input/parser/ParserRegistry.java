/*
 * Creates the ContextParser for location input; every call gives a new DefaultLocationParser with
 * the given arguments.
 */
package de.talnolor.input.parser;

import android.support.annotation.NonNull;

import de.talnolor.app.AppEnvironment;
import de.talnolor.datetime.callback.ResultCallback;

public class ParserRegistry {

    /**
     * Create ContextParser
     */
    @NonNull
    public static ContextParser create(AppEnvironment appContext, ResultCallback resultCallback, int mode) {
        return new DefaultLocationParser(appContext, resultCallback, mode);
    }
}
