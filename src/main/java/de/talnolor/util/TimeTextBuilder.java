/*
 * Builds the options summary of a connection request from the car section alone, appended by the
 * inherited addCarSection to an empty builder.
 */
package de.talnolor.util;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.h.search.ConnectionRequest;

public class TimeTextBuilder extends OptionsSummaryBuilder {
    public TimeTextBuilder(Context context, ConnectionRequest request) {
        super(context, request);
    }

    @NonNull
    @Override
    protected String buildSummary() {
        StringBuilder summary = new StringBuilder();
        addCarSection(summary);
        return summary.toString();
    }
}
