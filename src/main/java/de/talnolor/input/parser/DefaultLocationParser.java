/*
 * Concrete ContextParser with no behaviour of its own; ParserRegistry creates it.
 */
package de.talnolor.input.parser;

import de.talnolor.app.AppEnvironment;
import de.talnolor.datetime.callback.ResultCallback;

class DefaultLocationParser extends ContextParser {
    public DefaultLocationParser(AppEnvironment appContext, ResultCallback resultCallback, int mode) {
        super(appContext, resultCallback, mode);
    }
}
