/*
 * LocationParser that also implements NdefParser and leaves its methods to subclasses.
 */
package de.talnolor.input.parser;

import android.content.Context;

import de.talnolor.datetime.callback.ResultCallback;

public abstract class NdefLocationParser extends LocationParser implements NdefParser {

    public NdefLocationParser(Context context, ResultCallback resultCallback, int mode) {
        super(context, resultCallback, mode);
    }

}
