/*
 * Produces the options summary for a connection request that contains just the anti-via section,
 * using the section builder inherited from OptionsSummaryBuilder.
 */
package de.talnolor.util;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.h.search.ConnectionRequest;

public class ProductTextView extends OptionsSummaryBuilder {

    public ProductTextView(Context context, final ConnectionRequest request) {
        super(context, request);
    }

    @Override
    @NonNull
    protected String buildSummary() {
        StringBuilder out = new StringBuilder();

        addAntiViaSection(out);

        return out.toString();
    }
}
