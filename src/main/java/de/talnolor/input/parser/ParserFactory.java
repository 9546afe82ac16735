/*
 * Returns an EmptyLocationParser for every call; the int argument is ignored.
 */
package de.talnolor.input.parser;

import android.content.Context;

import de.talnolor.datetime.callback.ResultCallback;

public class ParserFactory {

    public static NdefParser create(Context context, ResultCallback callback, int param) {
        return new EmptyLocationParser(context, callback);
    }

}
