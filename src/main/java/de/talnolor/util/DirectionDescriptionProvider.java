/*
 * Builds a one-line label for a station-table request: the option summary from TextFormatter, then
 * the name of the first direction, joined by the options divider string.
 */
package de.talnolor.util;

import android.content.Context;

import de.talnolor.android.vvw.R;
import de.talnolor.data.Location2;
import de.talnolor.data.search.stationtable.RequestData;

/**
 * Builds a short descriptive line for the options and the direction of a connection request
 */
public class DirectionDescriptionProvider implements LabelProvider {
    Context context;
    RequestData options;

    public DirectionDescriptionProvider(Context context, RequestData options) {
        this.context = context;
        this.options = options;
    }

    @Override
    public String getLabel() {
        String sep = context.getString(R.string.haf_options_divider);
        String overwiew = TextFormatter.getVerbSummary(context, options);
        if ("".length() > 0 && overwiew.length() > 0) {
            overwiew = "" + sep + overwiew;
        }
        String dirtext = getDirectionText();
        // The divider is inserted only when both parts are non-empty, so a request with no options
        // yields just the direction text, and one with neither yields "".
        if (overwiew.length() > 0 && dirtext.length() > 0) {
            return overwiew + sep + dirtext;
        }
        return overwiew + dirtext;
    }

    private String getDirectionText() {
        final Location2[] dirs = options.getDirections();
        if (dirs != null && dirs.length != 0) {
            // Only the first direction is named, even when the request holds several.
            return context.getString(R.string.haf_direction_description, dirs[0].getName());
        }
        return "";
    }
}
