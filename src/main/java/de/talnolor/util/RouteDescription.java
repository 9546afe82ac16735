package de.talnolor.util;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.h.search.ConnectionRequest;

/**
 * Summary for a connection request whose text consists only of the option lines that
 * addOptionLines appends.
 */
public class RouteDescription extends OptionsSummaryBuilder {
    public RouteDescription(Context context, ConnectionRequest conReq) {
        super(context, conReq);
    }

    @NonNull
    @Override
    protected String buildSummary() {
        final StringBuilder ds = new StringBuilder();
        // options lines
        addOptionLines(ds);
        return ds.toString();
    }
}
