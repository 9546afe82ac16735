package de.talnolor.util;

import android.content.Context;

import de.talnolor.data.h.search.ConnectionRequest;

/**
 * The general options summary: every option section of the request (see OptionsSummaryBuilder).
 */
public class ConnectionOptionsText extends OptionsSummaryBuilder {
    public ConnectionOptionsText(Context context, ConnectionRequest request) {
        super(context, request);
    }
}
