/*
 * Summarizes a connection request as text holding only its via section, which the inherited
 * addViaSection writes into a fresh builder.
 */
package de.talnolor.util;

import android.content.Context;
import android.support.annotation.NonNull;

import de.talnolor.data.h.search.ConnectionRequest;

public class TextBuilder extends OptionsSummaryBuilder {

    public TextBuilder(Context context, ConnectionRequest req) {
        super(context, req);
    }

    @NonNull
    @Override
    protected String buildSummary() {
        StringBuilder sb = new StringBuilder();

        addViaSection(sb);

        return sb.toString();
    }
}
